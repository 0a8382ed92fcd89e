package splash

import com.elrino.firstopen.vsltemplate2.splash.VslTemplate2SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Runs once per element emitted upstream, so each element costs at least one second of waiting.
 */
class SplashAdTimerFlow(
    private val activity: VslTemplate2SplashActivity,
    private val scope: CoroutineScope
) : suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {

        // Once the ad is loaded, give it a short grace period and stop the ticking scope
        if (activity.bannerLoaded.get()) {
            delay(3000)
            // Cancelling the collecting scope ends the flow early, so the remaining elements are
            // never emitted.
            scope.cancel()
        }

        delay(1000)
    }
}
