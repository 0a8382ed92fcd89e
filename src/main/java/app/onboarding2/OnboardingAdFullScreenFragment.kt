/*
 * Shows a full-screen native ad as one onboarding page and decides which preloaded ad unit backs
 * it. getAdHelper picks the ad unit from the preload keys held by AdManager and from the flags,
 * then has the host activity build the controller from a NativeConfig. When the page is selected,
 * it runs OnboardingLaunchTask with that controller and sets the page indicator from viewModel.
 * onReady sets viewModel to true, and the observer added in onViewCreated then binds the next
 * button again.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.config.FlagDefaults
import app.config.ShowOnb3NativeFlag.INSTANCE as ShowOnb3NativeFlag
import app.config.ShowOnb3NativeHigh1Flag.INSTANCE as ShowOnb3NativeHigh1Flag
import app.config.ShowOnb3NativeHigh2Flag.INSTANCE as ShowOnb3NativeHigh2Flag
import app.config.ShowOnb3NativeHighFlag.INSTANCE as ShowOnb3NativeHighFlag
import pelletix.config.FirstOpenInitializer
import androidx.lifecycle.Observer
import app.onboarding.ad.ClickActionListener
import app.onboarding4.NativeAdFullScreenFragment
import app.preload.OnboardingConfigs
import app.resources2.ViewResources
import app.res2.ResIdsNative
import ad.preload.AdManager
import ads.nativeflow.NativeAdController
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch
import pelletix.config.VslTemplate4Config

class OnboardingAdFullScreenFragment : NativeAdFullScreenFragment() {
    /**
     * The container is looked up on each call through requireView, so it can only be used while
     * the fragment's view exists.
     */
    override fun getNativeAdContainer(): FrameLayout {
        return requireView().findViewById(ViewResources.nativeAdView)
    }

    /**
     * Stays null until onReady sets it to true. Both null and true keep the indicator visible in
     * onFragmentSelected.
     */
    val viewModel: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    override fun getShimmerLayout(): ShimmerFrameLayout {
        return requireView().findViewById(ResIdsNative.shimmer_container_native)
    }

    /**
     * Comes from adConfig, which is always item 2 of the onboarding config.
     */
    fun getLayoutId(): Int {
        return adConfig.layoutId
    }

    /**
     * The launch task runs only when a controller exists. Only an explicit false in viewModel
     * hides the indicator, and the base handling runs last.
     */
    override fun onFragmentSelected() {
        getNativeAdController()?.let {
            lifecycleScope.launch {
                OnboardingLaunchTask(it, this@OnboardingAdFullScreenFragment).launch()
            }
        }
        (activity as VslTemplate2OnboardingActivity).getIndicator().visibility =
            if (viewModel.value == false) View.INVISIBLE
            else View.VISIBLE
        super.onFragmentSelected()
    }

    /**
     * Code 17 marks clicks from this page. The safe call skips binding when the layout has no next
     * button.
     */
    override fun resetEngagementTime() {
        requireView().findViewById<View>(ViewResources.btnNextOnboarding)
            ?.setOnClickListener(ClickActionListener(this, 17))
    }

    /**
     * Evaluated on first use. It throws if the config is not a VslTemplate4Config, has fewer than
     * three items, or item 2 is not OnboardingAdFullScreen.
     */
    private val adConfig by lazy {
        (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[2] as IOnboardingData.OnboardingAdFullScreen
    }

    /**
     * The ids are checked before the base class runs, so a layout missing one of them fails at
     * once with a message naming the id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (view.findViewById<View>(ViewResources.nativeAdView) == null)
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding_ad_full_screen.xml")
        if (view.findViewById<View>(ResIdsNative.shimmer_container_native) == null)
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding_ad_full_screen.xml")
        if (view.findViewById<View>(ViewResources.fullScreenDefaultView) == null)
            throw IllegalArgumentException("Require id fullScreenDefaultView as View for fragment_onboarding_ad_full_screen.xml")
        super.onViewCreated(view, savedInstanceState)
        // The observer fires on each value change while the view lifecycle is active, and stops
        // when the view is destroyed.
        viewModel.observe(
            viewLifecycleOwner, Observer {
                requireView().findViewById<View>(ViewResources.btnNextOnboarding)
                    ?.setOnClickListener(ClickActionListener(this, 17))
            })
    }

    /**
     * Setting the value triggers the observer above, which binds the next button.
     */
    override fun onReady() {
        viewModel.value = true
    }

    override fun getAdHelper(): NativeAdController? {
        val flowRule = AdManager.getInstance()
        // The first preloaded 2-floor key is used; the all-price config serves as fallback or second floor.
        val keyNativeOnFullScr2Floor = when {
            flowRule.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ->
                OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            flowRule.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ->
                OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
            flowRule.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") ->
                OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
            else -> null
        }
        // The all-price config is always built, because every branch below may need its ad unit,
        // layout or key.
        val keyNativeOnFullScrAllPrice =
            OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
        // If 2FLOOR_1 is preloaded and ShowOnb3NativeFlag is on, the unit is a double of the
        // 2FLOOR_1 id and the all-price id; with that flag off it is only the 2FLOOR_1 id. If no
        // 2-floor key is preloaded but a high flag is on, the 2FLOOR and all-price ids are paired;
        // otherwise the all-price id is used, or null.
        val adUnit =
            when {
                keyNativeOnFullScr2Floor != null -> {
                    if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag)) {
                        AdUnitId.AdUnitIdDouble(
                            (keyNativeOnFullScr2Floor.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                            (keyNativeOnFullScrAllPrice!!.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                        )
                    } else {
                        keyNativeOnFullScr2Floor.adUnitId
                    }
                }
                FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHighFlag)
                        || FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh1Flag)
                        || FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh2Flag) -> {
                    val keyNativeOnFullScrHigh =
                        OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                    AdUnitId.AdUnitIdDouble(
                        (keyNativeOnFullScrHigh!!.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                        (keyNativeOnFullScrAllPrice!!.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                    )
                }
                else -> keyNativeOnFullScrAllPrice?.adUnitId
            }
        // When no 2-floor key was preloaded, the layout and key come from the all-price config,
        // even in the high-flag branch that pairs in the 2FLOOR unit.
        val layout = keyNativeOnFullScr2Floor?.layoutId ?: keyNativeOnFullScrAllPrice?.layoutId
        val key = keyNativeOnFullScr2Floor?.preloadKey ?: keyNativeOnFullScrAllPrice?.preloadKey
        // No controller is returned unless the ad unit, layout and a non-empty key are all
        // present.
        return if (adUnit != null && layout != null && key != null && key.isNotEmpty()) {
            // True when any of the four full-screen flags is on.
            val rd = FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHighFlag) ||
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh1Flag) ||
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh2Flag) ||
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag)
            val nativeAdConfig =
                NativeConfig(
                    adUnit,
                    layout,
                    null,
                    true,
                    key,
                    rd
                )
            // The host must be an FOCoreOnboardingActivity, which builds the controller from the
            // config.
            val vslTemplate =
                requireActivity() as FOCoreOnboardingActivity
            vslTemplate.buildNativeAd(nativeAdConfig)
        } else null
    }
}
