/*
 * Shows a full-screen native ad page inside the onboarding flow. It checks that its layout has the
 * required views and wires the next and skip buttons to the host onboarding activity. It shows or
 * hides the host's page indicator from stateLiveData, which onReady sets to true. When the page is
 * selected, it records a start time, logs a view event and asks the ad controller for an ad; when
 * unselected, it logs the time spent. getAdHelper builds the ad config from an inventory key, a
 * preloaded or still-loading two-floor config, or the all-price config.
 */
package app.onboarding3

import android.os.Bundle
import android.support.v4.media.session.f_2
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.adconfig.NativeAdConfigs
import app.adconfig.OnboardingAdHelper
import app.onboarding4.NativeAdFullScreenFragment
import app.res2.ResIdsNative
import app.resources2.ViewResources
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableOnb4Screen
import ad.preload.AdManager
import ads.nativeflow.NativeAdController
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.pelletix.VslOnboardingNextButton
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.FirstOpenInitializer
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import app.view.util.NativeRequestParams

open class OnboardingNativeAdFragment : NativeAdFullScreenFragment() {

    /**
     * Starts with no value; the indicator code hides only on an explicit false, so both null and
     * true leave the indicator visible.
     */
    val stateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val adConfig by lazy {
        // Nullable read of the screen argument; provideLayoutId casts it to the ad full-screen
        // type, so a missing or different config throws there.
        requireArguments().getParcelable<OnboardingConfig.IOnboardingData>("ARG_SCREEN_TYPE")
    }

    /**
     * Uses requireView, so it is valid only after onViewCreated, which checks that this id exists.
     */
    override fun getNativeAdContainer(): FrameLayout = requireView().findViewById(ResIdsNative.nativeAdView)

    override fun getShimmerLayout(): ShimmerFrameLayout =
        requireView().findViewById(ViewResources.shimmer_container_native)

    fun provideLayoutId(): Int {
        return (adConfig as OnboardingConfig.IOnboardingData.OnboardingAdFullScreen).layoutId
    }

    /**
     * Written only by onFragmentSelected; onFragmentUnselected subtracts it to get engagement
     * time.
     */
    var startTimeMillis = 0L
    override fun onFragmentSelected() {
        startTimeMillis = System.currentTimeMillis()
        f_2.a?.logEvent("ob3_view", null)
        // A null controller skips the request; the launch is tied to the fragment lifecycle, so it
        // is cancelled when that lifecycle is destroyed.
        val helper = getNativeAdController()
        if (helper != null) {
            lifecycleScope.launch {
                helper.requestNativeAd(NativeRequestParams.DEFAULT)
            }
        }
        (activity as VslTemplate4OnboardingActivity).getIndicator().visibility =
            if (stateLiveData.value == false) View.INVISIBLE else View.VISIBLE
        super.onFragmentSelected()
    }


    /**
     * If this runs while startTimeMillis is still 0, the reported engagement_time equals the raw
     * current clock value in milliseconds.
     */
    override fun onFragmentUnselected() {
        super.onFragmentUnselected()
        val params = bundleOf(
            "engagement_time" to (System.currentTimeMillis() - startTimeMillis)
        )
        f_2.a?.logEvent("ob3_complete", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FirstOpenInitializer.log("VslTemplate4Onboarding3BaseFragment is showing")
        // These checks run before super.onViewCreated, so the base class never sees a layout
        // without the ad container, shimmer, default view or skip button.
        if (view.findViewById<View>(ResIdsNative.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding_ad_full_screen.xml")
        }

        if (view.findViewById<View>(ViewResources.shimmer_container_native) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding_ad_full_screen.xml")
        }

        if (view.findViewById<View>(ResIdsNative.fullScreenDefaultView) == null) {
            throw IllegalArgumentException("Require id fullScreenDefaultView as View for fragment_onboarding_ad_full_screen.xml")
        }

        if (view.findViewById<View>(ResIdsNative.btnSkip) == null) {
            throw IllegalArgumentException("Require id btnSkip as View for fragment_onboarding_ad_full_screen.xml")
        }

        super.onViewCreated(view, savedInstanceState)

        // The next button is optional; each call on it uses a safe call, so a layout without it
        // still works.
        val nextButton = requireView().findViewById<VslOnboardingNextButton?>(ResIdsNative.btnNextOnboarding)
        nextButton?.setFirstState(AdConfigKeys.defaults.readBoolean(EnableOnb4Screen.INSTANCE))
        nextButton?.setOnClickListener {
            // Disabling the button first stops a fast double tap from calling onNextClicked twice.
            it.isEnabled = false
            (requireActivity() as VslTemplate4OnboardingActivity).onNextClicked()
        }
        // The non-null lookup is safe here only because the btnSkip check above has already
        // passed.
        requireView().findViewById<View>(ResIdsNative.btnSkip).setOnClickListener {
            (activity as VslTemplate4OnboardingActivity?)?.onNextClicked()
        }
        // Bound to viewLifecycleOwner, so the observer is removed with the view; the safe cast
        // leaves the indicator alone when no matching activity is attached.
        stateLiveData.observe(viewLifecycleOwner) { ready ->
            (activity as? VslTemplate4OnboardingActivity)?.getIndicator()?.visibility =
                if (ready == false) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; observers then show the indicator.
     */
    override fun onReady() {
        stateLiveData.value = true
    }

    override fun getAdHelper(): NativeAdController {
            val activityInstance =
                requireActivity() as FOCoreOnboardingActivity
            var onbConfig2Floor: NativeConfig? = null

            // Preloaded configs are checked in a fixed order: 2FLOOR, then 2FLOOR_1, then
            // 2FLOOR_2. The first match wins.
            when {
                OnboardingAdHelper.hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") -> {
                    onbConfig2Floor = NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                }
                OnboardingAdHelper.hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") -> {
                    onbConfig2Floor = NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                }
                OnboardingAdHelper.hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") -> {
                    Log.d("NativeAd", "KEY[PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2] getNativeConfigOB3Showing")
                    onbConfig2Floor = NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                }
                else -> {
                    // Reached only when nothing is preloaded. It checks for a preload still in
                    // progress, in the same key order; if none is found, onbConfig2Floor stays
                    // null.
                    val adsManager = AdManager.getInstance()
                    when {
                        adsManager.isPreloading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") -> {
                            onbConfig2Floor = NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                        }
                        adsManager.isPreloading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") -> {
                            onbConfig2Floor = NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                        }
                        adsManager.isPreloading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") -> {
                            Log.d("NativeAd", "KEY[PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2] getLoadingAd2FloorOB3Config")
                            onbConfig2Floor = NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                        }
                    }
                }
            }

            val onbConfigAllPrice =
                NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
            // An inventory key with a non-null adUnitId takes priority over every floor config for
            // the ad unit.
            val key1 = AdInventoryManager.requestAdKey(PlacementName.ONBOARDING_NATIVE_STEP_3)
            val keyId = key1?.adUnitId
            // Example: no inventory key, 2FLOOR_1 preloaded and native two-floor enabled gives
            // AdUnitIdDouble of the 2FLOOR_1 unit and the all-price unit. The casts throw if
            // either config holds a non-single id.
            val adUnitId = when {
                key1 != null && keyId != null -> AdUnitId.AdUnitIdSingle(keyId)
                onbConfig2Floor != null -> {
                    // Both high floor & normal are available => 2 floor
                    if (AdConfigKeys.defaults.isNative2FloorEnabled())
                        AdUnitId.AdUnitIdDouble(
                            (onbConfig2Floor.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                            (onbConfigAllPrice.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                        )
                    else onbConfig2Floor.adUnitId
                }

                else -> {
                    // If any of the three full-screen flags is on, the base 2FLOOR config is
                    // always paired with all-price, even when only the _1 or _2 flag is set.
                    if (AdConfigKeys.defaults.isFullScreen2FloorEnabled() ||
                        AdConfigKeys.defaults.isFullScreen2Floor1Enabled() ||
                        AdConfigKeys.defaults.isFullScreen2Floor2Enabled()
                    ) {
                        AdUnitId.AdUnitIdDouble(
                            (NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                            (onbConfigAllPrice.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                        )
                    } else onbConfigAllPrice.adUnitId
                }
            }
            // key1 alone decides this branch. When key1 is non-null but its adUnitId is null, the
            // ad unit comes from the floor or all-price config, while the preload key still comes
            // from key1.localAdKey.
            val adKey =
                when {
                    key1 != null -> key1.localAdKey
                    onbConfig2Floor != null -> onbConfig2Floor.preloadKey
                    else -> onbConfigAllPrice.preloadKey
                }
            // The layout ignores the inventory key; it comes from the two-floor config when one
            // was found, or else from all-price.
            val adLayout =
                onbConfig2Floor?.layoutId ?: onbConfigAllPrice.layoutId


            // The host must be a FOCoreOnboardingActivity or the cast at the top throws; cacheable
            // follows OnboardingAdHelper.isAnyFeatureEnabled.
            return activityInstance.buildNativeAd(
                NativeConfig(
                    adUnitId = adUnitId,
                    layoutId = adLayout,
                    preloadKey = adKey,
                    cacheable = OnboardingAdHelper.isAnyFeatureEnabled()
                )
            )
        }
}
