/*
 * Shows the activity's full-screen ad with four callbacks indexed 0 to 3, timed so it appears no
 * sooner than three seconds after the activity's recorded start time.
 */
package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AdGateWaiter(
    private val activity: VslTemplate3SplashActivity
) {
    /**
     * Once both flags are set, waits until three seconds have passed since start, then shows the full-screen ad.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        while (true) {
            val ready = activity.fullScreenDone.get() && activity.bannerAdDisabled.get()
            // If either flag is unset it returns at once without waiting or showing anything, so
            // the loop body runs at most once.
            if (!ready) break
            val now = System.currentTimeMillis()
            val startTime = activity.startTimeMillis
            val elapsed = now - startTime
            val target = 3000L
            // For example, 1200 ms elapsed gives a 1800 ms wait, and 5000 ms elapsed gives no
            // wait.
            val remaining = (target - elapsed).coerceAtLeast(0L)
            val wait = remaining.coerceAtMost(target)
            delay(wait)
            activity.showAdFullScreen(
                AdFullScreenCallback(activity, 0),
                AdFullScreenCallback(activity, 1),
                AdFullScreenCallback(activity, 2),
                AdFullScreenCallback(activity, 3)
            )
            return
        }
    }
}
