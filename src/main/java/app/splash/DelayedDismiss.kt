package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import ps.CoroutineScope
import ps.e0_2
import ps.k0_2
import kotlin.coroutines.Continuation

class DelayedDismiss(
    private val activity: VslTemplate3SplashActivity,
    private val scope: CoroutineScope,
    completion: Continuation<Unit>?
) : suspend (Int) -> Unit {
    /**
     * Runs for each emitted value; cancels the scope after three seconds once loading is to finish.
     */
    override suspend fun invoke(p0: Int) {
        // When finishLoading is set, this value waits 3000 ms and then cancels the scope. Every
        // value also waits 1000 ms, which paces the upstream.
        if (activity.finishLoading.get()) {
            k0_2.a(3000L)
            e0_2.j(scope, null)
        }
        k0_2.a(1000L)
    }
}
