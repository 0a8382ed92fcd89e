package app.onboarding2

import android.view.View
import ads.nativeflow.NativeAdController
import ads.state.AdState
import ads.state.AdStateHidden
import ads.state.AdStateIdle
import ads.state.AdStateLoading
import ads.state.AdStateReady
import ads.state.AdStateShowDefault
import app.resources2.ViewResources
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity

/**
 * Maps each ad state of the controller onto the fragment's ready flag and the default view's
 * visibility.
 */
class OnboardingStateCollector(
    private val viewModel: NativeAdController,
    private val fragment: OnboardingAdFullScreenFragment
) {
    suspend fun emit(value: AdState) {
        when (value) {
            // Hidden and idle states leave the current view state untouched.
            AdStateHidden, AdStateIdle -> Unit
            is AdStateLoading -> {
                // While loading, the fragment's flag is cleared so it does not treat the ad as
                // ready.
                fragment.viewModel.setValue(false)
            }

            AdStateReady -> {
                fragment.viewModel.setValue(true)
            }

            // The default view is hidden only when no ad was loaded; with a loaded ad this state
            // changes nothing.
            AdStateShowDefault -> {
                // No ad loaded: show the indicator and hide the default full-screen view
                if (viewModel.loadedAd == null) {
                    (fragment.activity as VslTemplate2OnboardingActivity).indicator.visibility =
                        View.VISIBLE
                    // Calls requireView, so this state must arrive while the fragment has a view.
                    fragment.requireView().findViewById<View>(ViewResources.fullScreenDefaultView).visibility = View.GONE
                }
            }
        }
    }

}
