package app.onboarding2

import ads.nativeflow.NativeAdController

class OnboardingFlowCollector(
    private val viewModel: NativeAdController,
    private val fragment: OnboardingAdFullScreenFragment
) {
    /**
     * Suspends for as long as the state flow is collected, passing each state to one collector
     * instance.
     */
    suspend fun collect() {
        // Hands every ad state of the controller to the state collector
        viewModel.adState.collect(
            OnboardingStateCollector(viewModel, fragment)::emit
        )
    }
}
