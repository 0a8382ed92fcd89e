/*
 * Proceeds only when fullScreenDone and bannerUnavailable are both set. It waits out the rest of
 * three seconds since startTimeMillis, then calls showAdFullScreen with SubScreenCallbacks 0 to 3.
 */
package splash

import com.elrino.firstopen.vsltemplate2.splash.VslTemplate2SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import splash2.SubScreenCallback as ShowAdCallback

class SplashShowAdFlow(
    private val activity: VslTemplate2SplashActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        if (!activity.fullScreenDone.get() || !activity.bannerUnavailable.get()) {
            return
        }

        // Keep the splash visible for at least 3 seconds in total
        val elapsed = System.currentTimeMillis() - activity.startTimeMillis
        var delayTime = 3000 - elapsed

        // For example, 1200 ms elapsed leaves an 1800 ms wait, 5000 ms elapsed clamps to 0, and a
        // negative elapsed time clamps to 3000.
        if (delayTime < 0) delayTime = 0
        if (delayTime > 3000) delayTime = 3000

        delay(delayTime)

        activity.showAdFullScreen(
            ShowAdCallback(activity, 0),
            ShowAdCallback(activity, 1),
            ShowAdCallback(activity, 2),
            ShowAdCallback(activity, 3)
        )
    }
}
