/*
 * Run from the fragment's lifecycleScope, it collects ad states only while the fragment is at
 * least STARTED.
 */
package app.onboarding.ad

import ads.nativeflow.NativeAdController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class AdStateStarter(
    private val f: OnboardingAdFragment,
    private val adState: NativeAdController,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the flow collector while the fragment is started.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection restarts on each return to STARTED and is cancelled below it; this call
        // suspends until the lifecycle is destroyed.
        f.repeatOnLifecycle(Lifecycle.State.STARTED, AdStateFlowCollector(f, adState))
    }
}
