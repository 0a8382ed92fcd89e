/*
 * Turns each ad state from the controller into a UI update on the full-screen onboarding fragment:
 * loading and ready write false and true into the fragment's viewModel, and the default-show state
 * swaps views when no ad is loaded.
 */
package app.onboarding2

import android.view.View
import ads.nativeflow.NativeAdController
import h8.AdState
import h8.AdStateHidden
import h8.AdStateIdle
import h8.AdStateLoaded
import h8.AdStateLoading
import h8.AdStateReady
import h8.AdStateShowDefault
import app.resources2.ViewResources
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity

class OnboardingStateCollector(
    private val viewModel: NativeAdController,
    private val fragment: OnboardingAdFullScreenFragment
) {
    suspend fun emit(value: AdState) {
        when (value) {
            // Hidden, idle and loaded states leave the current view state untouched.
            AdStateHidden, AdStateIdle, is AdStateLoaded -> Unit
            AdStateLoading -> {
                fragment.viewModel.setValue(false)
            }

            AdStateReady -> {
                fragment.viewModel.setValue(true)
            }

            // Acts only when the controller holds no loaded ad, so with an ad present this state
            // changes nothing. The cast requires the host activity to be a
            // VslTemplate2OnboardingActivity, and requireView throws if the fragment has no view.
            AdStateShowDefault -> {
                // No ad loaded: show the indicator and hide the default full-screen view
                if (viewModel.loadedAd == null) {
                    (fragment.activity as VslTemplate2OnboardingActivity).getIndicator().visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<View>(ViewResources.fullScreenDefaultView).visibility = View.GONE
                }
            }
        }
    }

}
