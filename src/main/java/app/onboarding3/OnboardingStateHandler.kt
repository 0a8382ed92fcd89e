/*
 * Maps each ad state from the controller onto the onboarding fragment's UI. Loading sets
 * stateLiveData to false, and ready sets it to true. Show-default acts only when the controller
 * has no loaded ad: it reveals the activity's indicator, hides the full-screen default view and
 * sets the skip button from remote config. Hidden, idle and loaded states change nothing.
 */
package app.onboarding3

import ads.nativeflow.NativeAdController
import h8.AdState
import h8.AdStateHidden
import h8.AdStateIdle
import h8.AdStateLoaded
import h8.AdStateLoading
import h8.AdStateReady
import h8.AdStateShowDefault
import android.view.View
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableOnb4Screen
import app.resources2.R
import com.elrino.firstopen.pelletix.onboarding.VslTemplate4OnboardingActivity

class OnboardingStateHandler(
    private val host: NativeAdController,
    private val fragment: OnboardingNativeAdFragment
) : suspend (AdState) -> Unit {

    override suspend fun invoke(state: AdState) {

        when (state) {

            is AdStateLoading -> {
                fragment.stateLiveData.value = false
            }

            AdStateReady -> {
                fragment.stateLiveData.value = true
            }

            AdStateHidden -> {
            }

            AdStateShowDefault -> {

                if (host.loadedAd == null) {

                    // The fragment must be attached to a VslTemplate4OnboardingActivity, or this
                    // cast throws.
                    val act = fragment.activity as VslTemplate4OnboardingActivity
                    act.getIndicator().visibility = View.VISIBLE
                    fragment.requireView()
                        .findViewById<View>(R.id.fullScreenDefaultView)
                        .visibility = View.GONE

                    val skip = fragment.requireView()
                        .findViewById<View>(R.id.btnSkip)

                    // Skip is hidden when EnableOnb4Screen is true and shown otherwise.
                    skip.visibility =
                        if (AdConfigKeys.defaults
                                .getBoolean(EnableOnb4Screen.INSTANCE)
                        ) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            }

            AdStateIdle -> Unit

            is AdStateLoaded -> Unit
        }
    }
}
