package app.onboarding.ad

import ads.nativeflow.NativeAdController
import adstate.AdState
import adstate.AdStateHidden
import adstate.AdStateIdle
import adstate.AdStateLoading
import adstate.AdStateReady
import adstate.AdStateShowDefault
import android.view.View
import app.resources2.ViewResources
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity

/**
 * Receives each ad state from the controller's flow and updates the fragment's loading flag and
 * page indicator.
 */
internal class AdStateCollector(
    private val f: OnboardingAdFragment,
    private val adState: NativeAdController,
) : suspend (AdState) -> Unit {
    override suspend fun invoke(value: AdState) {
        when (value) {
            // Hidden and idle states leave the UI untouched.
            AdStateHidden, AdStateIdle -> {

            }

            is AdStateLoading -> {
                f.loadingState.e(false)
            }

            AdStateReady -> {
                f.loadingState.e(true)
            }

            AdStateShowDefault -> {

                // The page indicator is restored and the default view hidden only when no ad has
                // loaded.
                if (adState.loadedAd == null) {
                    (f.activity as VslTemplate3OnboardingActivity).indicator.visibility =
                        View.VISIBLE
                    f.requireView()
                        .findViewById<View>(ViewResources.fullScreenDefaultView)
                        .setVisibility(
                            View.GONE
                        )
                }
            }
        }
    }
}
