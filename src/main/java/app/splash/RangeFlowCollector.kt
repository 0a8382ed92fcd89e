package app.splash

import billing.RangeSequence
import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import ps.CoroutineScope
import ss.a0_2
import ss.d_2
import ss.f_2
import ss.k1_2
import ss.y_2
import kotlin.coroutines.Continuation

class RangeFlowCollector(
    private val activity: VslTemplate3SplashActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The range 1..10 is the upstream. Each element passes through DelayedDismiss, so it takes
        // at least one second.
        val upstreamFlow = RangeSequence((1..10).asSequence(), 2)
        val onEachFn = DelayedDismiss(activity, scope, null)
        val onStartFn = AdLoadCallback(activity, null, 0)
        // The AdLoadCallback is combined with the per-value flow built by a0_2.
        val merged = y_2(
            a0_2(1, upstreamFlow, onEachFn),
            onStartFn
        )
        // The flow is wrapped in f_2 only when it is not already a d_2.
        val shared = merged as? d_2 ?: f_2(merged)
        k1_2.j(shared)
    }
}
