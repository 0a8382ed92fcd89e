/*
 * ONB2 onboarding page that plugs its layout views and a NativeAdController into
 * BaseNativeAdFragment. The base class drives the lifecycle hooks. When the page is selected, it
 * records a start time, logs a view event and may launch coroutine preloads of full-screen ads for
 * step 2 and step 4. When the page is unselected, it logs how long the page was shown. In
 * onViewCreated, the required layout ids are checked before the base class sets up the page.
 */
package onboarding

import android.os.Bundle
import android.support.v4.media.session.f_2
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import app.onboarding4.BaseNativeAdFragment

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.pelletix.VslOnboardingNextButton
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.onboarding.VslTemplate4OnboardingActivity
import com.facebook.shimmer.ShimmerFrameLayout

import app.adconfig.OnboardingAdHelper
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableOnb3Screen
import app.remoteconfig.keys.EnableOnb4Screen
import onboardingui.R
import nativeadui.R as AdsR

import ad.preload.CacheOption
import ads.nativeflow.NativeAdController
import androidx.core.os.bundleOf
import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

/**
 * ONB2 Native fragment
 * Extends BaseNativeAdFragment for native ad management
 */
class NativeOnboardingFragment : BaseNativeAdFragment() {

    private val onboardingContent by lazy {
        // Read lazily on first access from the "ARG_SCREEN_TYPE" parcelable argument. A missing
        // argument throws IllegalArgumentException at that moment, so getPageIndex fails when the
        // fragment was created without it.
        arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>("ARG_SCREEN_TYPE")
            ?: throw IllegalArgumentException("Require OnboardingContent as argument")
    }

    /**
     * Set on selection and subtracted on unselection to get the engagement time.
     */
    var startTimeMillis = 0L

    override fun getNativeAdContainer(): FrameLayout {
        // Works only once the view exists, and onViewCreated has already required this id to be
        // present.
        return requireView().findViewById(R.id.nativeAdView)
    }

    override fun getShimmerContainer(): ShimmerFrameLayout {
        return requireView().findViewById(AdsR.id.shimmer_container_native)
    }

    override fun getPageIndex(): Int {
        // The page index is the content's layoutId, not the position in the pager.
        return onboardingContent.layoutId
    }

    override fun onFragmentSelected() {
        // user analytics
        startTimeMillis = System.currentTimeMillis()
        f_2.a?.logEvent("ob2_view", null)
        // user ads
        // preload full ads for onboarding step 2
        if (resumeGuard.get()) {
            // The step-2 full-screen ad is requested only while resumeGuard is set, some feature
            // is enabled, and no such ad is already preloaded or ready. This keeps each selection
            // from starting a duplicate request.
            if (OnboardingAdHelper.isAnyFeatureEnabled()
                && !OnboardingAdHelper.hasPreloadedFullScrAds()
                && !OnboardingAdHelper.isFullScrPreloadReady()) {

                lifecycleScope.launch {
                    OnboardingAdHelper.showDoubleOnboardingAd(
                        activity = requireActivity(),
                        preloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2",
                        altPreloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
                    )
                }
            }
            // preload full ads for onboarding step 4
            if (AdConfigKeys.defaults.getBoolean(EnableOnb4Screen.INSTANCE) && AdConfigKeys.defaults.shouldPreloadOb4()) {
                // The step-4 ad is preloaded here, ahead of time, when the ONB4 screen is enabled
                // and its preload flag is on.
                lifecycleScope.launch {
                    OnboardingAdHelper.loadOnboardingAd(
                        activity = requireActivity(),
                        step = 3,
                        preloadKey = "PRELOAD_KEY_OB4_2FLOOR",
                        altPreloadKey = "PRELOAD_KEY_OB4_ALL_PRICE"
                    )
                }
            }
        }
        // Show indicator
        (activity as VslTemplate4OnboardingActivity).getIndicator().isVisible = true
        // The base class runs only after the timer, the preloads and the indicator are handled.
        super.onFragmentSelected()
    }

    override fun onFragmentUnselected() {
        // Elapsed milliseconds since selection. For example, selected at 10000 and unselected at
        // 13500 logs 3500.
        super.onFragmentUnselected()
        // user analytics
        val bundle = bundleOf("engagement_time" to (System.currentTimeMillis() - startTimeMillis))
        f_2.a?.logEvent("ob2_complete", bundle)
    }

    override fun shouldPreload(): Boolean {
        return AdConfigKeys.defaults.shouldPreloadOb2Floor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These checks fail fast with a readable message before super.onViewCreated, which relies
        // on these views.
        require(view.findViewById<View?>(R.id.nativeAdView) != null) {
            "Require id nativeAdView as FrameLayout for fragment_onboarding.xml"
        }

        require(view.findViewById<View?>(AdsR.id.shimmer_container_native) != null) {
            "Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding.xml"
        }

        require(view.findViewById<View?>(R.id.btnNextOnboarding) != null) {
            "Require id btnNextOnboarding as View for fragment_onboarding.xml"
        }

        super.onViewCreated(view, savedInstanceState)
        val nextButton = requireView().findViewById<VslOnboardingNextButton>(R.id.btnNextOnboarding)
        // The button starts in its first state when either the ONB3 or the ONB4 screen is enabled.
        val hasSecondRequestFullScr = AdConfigKeys.defaults.getBoolean(EnableOnb3Screen.INSTANCE)
                || AdConfigKeys.defaults.getBoolean(EnableOnb4Screen.INSTANCE)
        nextButton.setFirstState(hasSecondRequestFullScr)
        // The alternate full-screen ad is shown first, then the activity moves to the next page.
        nextButton.setOnClickListener {
            // trigger show full scr
            OnboardingAdHelper.showAdAlternate(requireActivity(), "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            // proceed to next
            (activity as VslTemplate4OnboardingActivity).onNextClicked()
        }
    }

    override fun getAdHelper(): NativeAdController? {
        // The inventory manager's key is preferred and the remote config's adUnitId is the
        // fallback. Without remote native config, null is returned even when the inventory
        // supplied a key.
        val adInventoryManager = AdInventoryManager
        // 1. Request AdKey from inventory manager:
        val adKey = adInventoryManager.requestAdKey(PlacementName.ONBOARDING_NATIVE_STEP_2)
        // 2. Fallback to remote config if could not get AdKey from inventory manager
        val remoteNativeConfig = getNativeConfig()

        // 3. Create the AdUnitId
        val adUnitId = adKey?.adUnitId?.let {
            AdUnitId.AdUnitIdSingle(it)
        } ?: remoteNativeConfig?.adUnitId

        if (adUnitId != null) {
            // 4. Is the floor enabled
            val isFloorEnabled = AdConfigKeys.defaults.shouldPreloadOb2Floor()

            // 6. create config object for the controller
            remoteNativeConfig?.run {
                // Inside run, the receiver is remoteNativeConfig, so layoutId and preloadKey below
                // come from it.
                val nativeConfig = NativeAdFactory.createAdOptions(
                    adUnitId,
                    isFloorEnabled,
                    layoutId
                )

                // 7. Init NativeAdController
                val controller = NativeAdFactory.createNativeAd(
                    requireActivity(),
                    this@NativeOnboardingFragment,
                    nativeConfig
                )

                // 8. Decide preload key based on the priority
                // - Preload key from inventory manager -> fallback to the preload key from remote config
                // - Whether the preload key is enabled depends on the created native config
                controller.setPreloadKey(
                    if (adKey != null) adKey.localAdKey else preloadKey,
                    nativeConfig.isEnabled()
                )

                // 9. Setup other settings
                controller.setCacheOption(CacheOption(1, false, false))
                // The controller renders into the containers checked in onViewCreated.
                controller.setNativeContentView(getNativeAdContainer())
                controller.setShimmerLayoutView(getShimmerContainer())

                // This is a non-local return from getAdHelper out of the inline run block.
                return controller
            }
        }

        // Reached when no ad unit id was found or remote native config is null.
        return null
    }
}
