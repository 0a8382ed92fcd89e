/*
 * Collects the controller's ad state and passes each value to OnboardingStateHandler.
 */
package app.onboarding3

import ads.nativeflow.NativeAdController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class OnboardingFlowCollector(
    private val host: NativeAdController,
    private val fragment: OnboardingNativeAdFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val flow = host.adState.asStateFlow()

        // collectLatest cancels a handler call that is still suspended when a newer state arrives,
        // so only the latest state finishes.
        flow.collectLatest(OnboardingStateHandler(host, fragment))
    }
}
