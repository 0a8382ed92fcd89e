/*
 * Runs OnboardingFlowCollector only while the fragment is at least STARTED. Collection is paused
 * below that state and cancelled on destruction.
 */
package app.onboarding3

import ads.nativeflow.NativeAdController
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope

class OnboardingStateObserver(
    private val host: NativeAdController,
    private val fragment: OnboardingNativeAdFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        fragment.whenStarted(OnboardingFlowCollector(host, fragment))
    }
}
