package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class DelayedDismiss(
    private val activity: VslTemplate3SplashActivity,
    private val scope: CoroutineScope
) {
    /**
     * Runs for each emitted value; cancels the scope after three seconds once loading is to finish.
     */
    suspend operator fun invoke(p0: Int) {
        // When finishLoading is set, this value waits 3000 ms and then cancels the scope. Every
        // value also waits 1000 ms, which paces the upstream.
        if (activity.bannerLoaded.get()) {
            delay(3000L)
            scope.cancel()
        }
        delay(1000L)
    }
}
