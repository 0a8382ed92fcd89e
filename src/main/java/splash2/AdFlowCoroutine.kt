package splash2

import app.splash.AdLoadCallback
import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Runs the ad timeout check for each of ten ticks and collects the resulting flow.
 */
private suspend fun adFlowCoroutine(activity: VslTemplate4SplashActivity, coroutineScope: CoroutineScope) {
    (1..10).asSequence().run {
        // The ten elements of 1..10, one tick each.
        asFlow()
    }.run {
        // Each tick repeats the timeout check: it waits 3 s, then cancels the scope if the banner
        // has loaded, then waits 1 s.
        onEach { _: Int ->
            if (activity.bannerAdLoaded.get()) {
                delay(3000L)
                coroutineScope.cancel(null)
            }
            delay(1000L)
        }
    }.run {
        // The load callback is attached to the ticks' flow.
        onCompletion(AdLoadCallback(activity, null, 3) as suspend FlowCollector<Int>.(Throwable?) -> Unit)
    }.let {
        // The collection suspends until the flow completes or the scope is cancelled.
        it.cancellable().collect()
    }
}
