/*
 * Drives the values 1 to 10 through SplashAdTimerFlow, taking about ten seconds when no banner
 * loads. AdLoadCallback then runs through onCompletion, which also fires if the flow fails or is
 * cancelled.
 */
package splash

import app.splash.AdLoadCallback
import com.elrino.firstopen.vsltemplate2.splash.VslTemplate2SplashActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class SplashFlowCollector(
    private val activity: VslTemplate2SplashActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val range = (1..10).asSequence()
        val batched = range.asFlow()
        val mapped = batched.onEach(SplashAdTimerFlow(activity, scope))

        val merged = mapped.onCompletion(AdLoadCallback(activity, null, 2) as suspend FlowCollector<Int>.(Throwable?) -> Unit)

        // cancellable() checks for cancellation before each value, so cancelling the scope stops
        // the remaining ticks.
        val shared = merged.cancellable()

        shared.collect()
    }
}
