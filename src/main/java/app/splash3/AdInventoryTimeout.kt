/*
 * Waits up to five seconds for AdInventoryWaiter to resume. On timeout it prints the stack trace
 * and returns normally instead of throwing.
 */
package app.splash3

import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun AdInventoryTimeout(activity: FOCoreSplashActivity) {
    try {
        withTimeout(5000L) {
            AdInventoryWaiter(activity)
        }
    } catch (timeout: TimeoutCancellationException) {
        timeout.printStackTrace()
    }
}
