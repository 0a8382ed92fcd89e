/*
 * Collects ad states for the onboarding fragment only while it is at least STARTED;
 * repeatOnLifecycle cancels collection below STARTED, reruns the block with a new collector on
 * each return, and suspends until destruction.
 */
package app.onboarding2

import ads.nativeflow.NativeAdController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class OnboardingLaunchTask(
    private val viewModel: NativeAdController,
    private val fragment: OnboardingAdFullScreenFragment
) {
    suspend fun launch() {
        // Runs the collection bound to the fragment's lifecycle
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { OnboardingFlowCollector(viewModel, fragment).collect() }
    }
}
