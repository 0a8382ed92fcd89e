package splash2

import app.splash.AdLoadCallback
import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import sequenceflow.RangeSequence
import ss.a0_2
import ss.d_2
import ss.f_2
import ss.k1_2
import ss.y_2

/**
 * Runs the ad timeout check for each of ten ticks and collects the resulting flow.
 */
private suspend fun adFlowCoroutine(activity: VslTemplate4SplashActivity, coroutineScope: CoroutineScope) {
    (1..10).asSequence().run {
        // The range 1..10 with step 2 gives five ticks (1, 3, 5, 7, 9).
        RangeSequence(this, 2)
    }.run {
        // Each tick repeats the timeout check: it waits 3 s, then cancels the scope if the banner
        // has loaded, then waits 1 s.
        a0_2(1, this) { _: Int ->
            if (activity.bannerAdLoaded.get()) {
                delay(3000L)
                coroutineScope.cancel(null)
            }
            delay(1000L)
        }
    }.run {
        // The load callback is attached to the ticks' flow.
        y_2(this, AdLoadCallback(activity, null, 3))
    }.let { merged ->
        // Wrap the flow unless it already has the type the collector expects
        val upstream: Any = merged
        (if (upstream is d_2) upstream else f_2(merged)) as d_2
    }.let {
        // The collection suspends until the flow completes or the scope is cancelled.
        k1_2.j(it)
    }
}
