package splash2

import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * If the banner ad has loaded, waits three seconds and cancels the scope,
 * then waits one more second.
 */
private suspend fun adTimeoutCoroutine(activity: VslTemplate4SplashActivity, coroutineScope: CoroutineScope) {
    // Without a loaded banner, only the one-second wait runs.
    if (activity.bannerAdLoaded.get()) {
        delay(3000L)
        // Cancelling the caller's scope also cancels this coroutine, so the wait below may never
        // run.
        coroutineScope.cancel(null)
    }
    delay(1000L)
}
