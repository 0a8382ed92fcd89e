/*
 * Runs the values 1 to 10 through DelayedDismiss, which waits about a second per value and may
 * cancel the scope, then calls an AdLoadCallback when the flow ends.
 */
package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class RangeFlowCollector(
    private val activity: VslTemplate3SplashActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val upstreamFlow = (1..10).asSequence().asFlow()
        val onEachFn = DelayedDismiss(activity, scope)
        // This object is cast to the onCompletion lambda type below, so it must implement that
        // type or the cast fails at runtime.
        val onStartFn = AdLoadCallback(activity, null, 0)
        // The AdLoadCallback runs when the per-value flow completes.
        val merged = upstreamFlow.onEach { onEachFn(it) }
            .onCompletion(onStartFn as suspend FlowCollector<Int>.(Throwable?) -> Unit)
        merged.cancellable().collect()
    }
}
