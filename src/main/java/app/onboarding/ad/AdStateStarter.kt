package app.onboarding.ad

import ads.nativeflow.NativeAdController
import androidx.lifecycle.j
import kotlinx.coroutines.CoroutineScope

internal class AdStateStarter(
    private val f: OnboardingAdFragment,
    private val adState: NativeAdController,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Hands the flow collector to the fragment through j, which this file does not define.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        f.j(AdStateFlowCollector(f, adState))
    }
}
