package app.splash2

import com.elrino.firstopen.vsltemplate1.splash.VslFOSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Splash Ad Flow Delay Action Handler
 *
 * Runs for every tick of the splash ad flow. Once the banner ad is loaded it waits
 * 3 seconds and cancels [scope]; every tick then waits 1 more second.
 */
class SplashDelayAction(
    private val activity: VslFOSplashActivity,
    private val scope: CoroutineScope
) {

    /**
     * Execute the delay action for one tick of the flow
     */
    suspend operator fun invoke(value: Int) {
        // Check if banner ad is loaded
        if (activity.bannerAdLoaded.get()) {
            // Delay 3 seconds
            delay(3000L)

            // Stop the splash flow
            scope.cancel()
        }
        // Delay 1 more second
        delay(1000L)
    }
}
