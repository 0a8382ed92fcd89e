package app.splash2

import com.elrino.firstopen.vsltemplate1.splash.VslFOSplashActivity
import kotlinx.coroutines.delay
import splash2.SubScreenCallback as FullScreenAdCallback

/**
 * Splash Ad Display Handler
 *
 * Shows the full screen ad once both flags of the activity are set, after waiting
 * for the rest of 3 seconds since the start time.
 */
class SplashAdDisplay(
    private val activity: VslFOSplashActivity
) {

    /**
     * Execute the ad display logic
     */
    suspend operator fun invoke() {
        // Proceed only when both flags are set
        val bannerDone = activity.bannerSkipped.get()
        // Both flags are read once per call; if either is still false the call returns without
        // waiting or showing anything.
        val screenDone = activity.fullScreenAdReady.get()

        if (bannerDone && screenDone) {
            // Calculate elapsed time since flow start
            val startTime = activity.startTimeMillis
            // Example: started 1200 ms ago gives 3000 - 1200 = 1800 ms wait; started 4000 ms ago
            // gives 0, so the ad shows at once.
            val elapsed = System.currentTimeMillis() - startTime

            // Calculate delay needed to reach 3 seconds
            val delayTime = 3000L - elapsed

            // Ensure non-negative
            val finalDelay = if (delayTime < 0L) 0L else delayTime

            // Cap at 3000ms
            val minDelay = if (finalDelay <= 3000L) finalDelay else 3000L

            // Wait for remaining time
            delay(minDelay)

            // Now show the full screen ad with its callbacks
            activity.showAdFullScreen(
                FullScreenAdCallback(activity, 0),
                FullScreenAdCallback(activity, 1),
                FullScreenAdCallback(activity, 2),
                FullScreenAdCallback(activity, 3)
            )
        }
    }
}
