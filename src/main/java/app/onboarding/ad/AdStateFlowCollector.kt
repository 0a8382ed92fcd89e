/*
 * Feeds every state from the controller's ad-state flow to an AdStateCollector.
 */
package app.onboarding.ad

import ads.nativeflow.NativeAdController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class AdStateFlowCollector(
    private val f: OnboardingAdFragment,
    private val adState: NativeAdController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler when a newer state arrives.
        adState.adState.collectLatest(AdStateCollector(f, adState))
    }
}
