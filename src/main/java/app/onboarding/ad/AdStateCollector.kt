/*
 * Turns each ad state from the native ad controller into onboarding UI changes: loading and ready
 * set the fragment's loading flag, and the show-default state reveals the indicator and hides the
 * full-screen default view when no ad has loaded.
 */
package app.onboarding.ad

import ads.nativeflow.NativeAdController
import h8.AdState
import h8.AdStateHidden
import h8.AdStateIdle
import h8.AdStateLoaded
import h8.AdStateLoading
import h8.AdStateReady
import h8.AdStateShowDefault
import android.view.View
import app.resources2.ViewResources
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity

internal class AdStateCollector(
    private val f: OnboardingAdFragment,
    private val adState: NativeAdController,
) : suspend (AdState) -> Unit {
    override suspend fun invoke(value: AdState) {
        when (value) {
            // Hidden, idle and loaded states leave the UI untouched.
            AdStateHidden, AdStateIdle, is AdStateLoaded -> {

            }

            is AdStateLoading -> {
                // False marks the ad as not yet ready, so onFragmentSelected hides the indicator
                // while this holds.
                f.loadingState.value = false
            }

            AdStateReady -> {
                f.loadingState.value = true
            }

            AdStateShowDefault -> {

                // Requires the fragment to be attached to a VslTemplate3OnboardingActivity with
                // its view created, or the cast and requireView throw.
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
