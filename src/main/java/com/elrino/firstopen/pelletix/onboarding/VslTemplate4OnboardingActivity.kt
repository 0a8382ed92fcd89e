/*
 * Builds the onboarding pager from up to four configured screens, each gated by its own remote
 * flag, and routes the user when the flow ends. createPages reads fixed items 0 to 3 from the
 * lazily loaded onboardingConfig. The first screen resolves its native ad from inventory, held
 * LFO2 or OB1 ads and all-price fallbacks, and picks one of four fragment classes by which OB1 key
 * AdManager holds. onCreate runs recovery before super.onCreate when configuration was not
 * applied, and updateUI insists on the pager and indicator views before attaching them. setupPages
 * logs completion and opens either the billing screen or the main hand-off.
 */
package com.elrino.firstopen.pelletix.onboarding

import app.adconfig.NativeAdConfigs
import app.adconfig.OnboardingAdHelper
import ad.preload.AdManager
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.f_2
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import billing.BillingManager
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import prefs.ConfigManager
import dispatch.BackDispatcher
import recovery.FirstOpenRecovery
import app.onboarding.fragments.OnboardingFragment1
import app.onboarding.fragments.OnboardingFragment2
import app.onboarding.fragments.OnboardingFragment3
import app.onboarding.fragments.OnboardingFragment4
import onboarding.NativeOnboardingFragment as OnboardingNative4Fragment
import pelletix.config.FirstOpenInitializer
import legal.LegalUrlConfig
import pager.OnboardingPage
import zaltano.photomanager.securegallery.R
import prefs.VslPrefsManager
import remote.config.ApplicationRegistry
import remoteconfig.PaywallTriggerKey
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableOnb1Screen
import app.remoteconfig.keys.EnableOnb2Screen
import app.remoteconfig.keys.EnableOnb3Screen
import app.remoteconfig.keys.EnableOnb4Screen
import app.remoteconfig.keys.ShowLfo2NativeOnboard
import app.resources2.ViewResources
import onboarding.NativeOnboardingFragment as OnboardingNativeFragment
import app.onboarding3.OnboardingNativeAdFragment

/**
 * Activity hiển thị các màn Onboarding được định nghĩa trong file cấu hình.
 */
class VslTemplate4OnboardingActivity : FOCoreOnboardingActivity() {
    /**
     * Evaluated once on first .value and then cached; onCreate runs recovery before super.onCreate
     * when configApplied is false.
     */
    val onboardingConfig = lazy { FirstOpenInitializer.getConfig().onboardingConfig }

    override fun getLayoutRes(): Int {
        // Khởi tạo `onboardingConfig` trước khi trả về layout
        onboardingConfig.value
        return R.layout.activity_onboarding
    }

    override fun getVslPrefsManager(): VslPrefsManager = ConfigManager.getPrefsManager()

    /**
     * Each screen is added only if its flag is on, yet it always reads its fixed item index, so
     * items needs at least as many entries as the highest enabled screen, and each cast must match
     * or throw. Positions after the first use the current list size, keeping them contiguous: with
     * screen 1 off, screens 2 and 3 get positions 0 and 1.
     */
    override fun createPages(): ArrayList<OnboardingPage> {
        val pages: ArrayList<OnboardingPage> = ArrayList()
        
        val adConfigKeys = AdConfigKeys.defaults
        
        // Add onboarding screen 1 with native ad
        if (adConfigKeys.isEnabled(EnableOnb1Screen.INSTANCE)) {
            val item = onboardingConfig.value.items[0] as OnboardingConfig.IOnboardingData.OnboardingContent
            // Only when this flag is on may page 1 reuse an LFO2 native that AdManager holds.
            val isEnableContent = adConfigKeys.isEnabled(ShowLfo2NativeOnboard.INSTANCE)
            
            // Resolve native config for Onboarding 1
            val nativeOb1: NativeConfig? = run {
                // Check if 2-floor config exists
                if (isEnableContent && 
                    AdManager.getInstance().contains("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                    // 2FLOOR is tried before 2FLOOR_1 and 2FLOOR_2 is not considered; without the
                    // flag or either key, the floor lookup decides, possibly returning null.
                    NativeAdConfigs.defaultNativeConfig(
                        key = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR"
                    )
                } else if (isEnableContent && 
                    AdManager.getInstance().contains("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                    NativeAdConfigs.defaultNativeConfig(
                        key = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"
                    )
                } else {
                    NativeAdConfigs.findFloorNativeConfig()
                }
            }
            
            // Last fall back ad key for onboarding
            val nativeObFallback = NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
            
            // Resolve final ad unit ID
            val fsKey = AdInventoryManager.requestAdKey(PlacementName.ONBOARDING_NATIVE_STEP_1)
            val fsUnitId = fsKey?.adUnitId

            // The inventory unit replaces all other choices only when both the key and its unit id
            // are non-null.
            val finalUnitId: AdUnitId = if (fsKey != null && fsUnitId != null){
                AdUnitId.AdUnitIdSingle(fsUnitId)
            } else {
                var unitId = nativeObFallback.adUnitId
                // The let body ends in an assignment and yields Unit, so the ?: branch runs only
                // when nativeOb1 is null.
                nativeOb1?.let {
                    // Pairs the floor unit first with the OB1 all-price unit second; both must be
                    // AdUnitIdSingle or the cast throws.
                    unitId = if (adConfigKeys.isObAllPrice) {
                        AdUnitId.AdUnitIdDouble(
                            (nativeOb1.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                            (unitId as AdUnitId.AdUnitIdSingle).adUnitId
                        )
                    }else{
                        nativeOb1.adUnitId
                    }
                } ?: kotlin.run {
                    // Without a floor config, a floor flag still pairs the OB1_2FLOOR unit with
                    // all-price; with no flag, the all-price unit stands alone.
                    if (adConfigKeys.isObFloorOne || adConfigKeys.isObFloorTwo || adConfigKeys.isObFloorThree) {
                        unitId = AdUnitId.AdUnitIdDouble(
                            (NativeAdConfigs.configForPreloadKey(
                                "PRELOAD_KEY_NATIVE_OB1_2FLOOR"
                            ).adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                            (unitId as AdUnitId.AdUnitIdSingle).adUnitId
                        )
                    }
                }

                unitId
            }
            var nativePreload = nativeObFallback.preloadKey
            // Precedence is the inventory local key, then the floor config key, then the OB1
            // all-price key.
            nativePreload = fsKey?.localAdKey ?: nativeOb1?.preloadKey ?: nativePreload
            // Layout follows the floor config when one was found, else the all-price config.
            val nativeOb1Layout = nativeOb1?.layoutId ?: nativeObFallback.layoutId
            val isNativeCacheable = adConfigKeys.isObFloorOne || 
                adConfigKeys.isObFloorTwo || 
                adConfigKeys.isObFloorThree || 
                adConfigKeys.isObAllPrice
            val nativeOb1Config = NativeConfig(
                adUnitId = finalUnitId,
                layoutId = nativeOb1Layout,
                preloadKey = nativePreload,
                cacheable = isNativeCacheable
            )
            
            // The fragment class depends only on which OB1 key AdManager holds, checked 2FLOOR,
            // then _1, then _2, with Fragment4 when none is held. The ad config above is chosen
            // separately, and all four fragments get the same item.
            val page = if (AdManager.getInstance().contains("PRELOAD_KEY_NATIVE_OB1_2FLOOR")) {
                OnboardingFragment1().apply {
                    arguments = bundleOf(
                        "ARG_SCREEN_TYPE" to item
                    )
                }
            } else if (AdManager.getInstance().contains("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")) {
                OnboardingFragment2().apply {
                    arguments = bundleOf(
                        "ARG_SCREEN_TYPE" to item
                    )
                }
            } else if (AdManager.getInstance().contains("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")) {
                OnboardingFragment3().apply {
                    arguments = bundleOf(
                        "ARG_SCREEN_TYPE" to item
                    )
                }
            } else {
                OnboardingFragment4().apply {
                    arguments = bundleOf(
                        "ARG_SCREEN_TYPE" to item
                    )
                }
            }
            // Only page 1 gets a controller from buildNativeAd; the other pages pass null.
            val adHelper = buildNativeAd(nativeOb1Config)
            
            pages.add(
                OnboardingPage(
                    page = page,
                    position = 0L,
                    nativeAd = nativeOb1Config,
                    nativeAdController = adHelper
                )
            )
        }
        
        // Add content screen 2
        if(adConfigKeys.isEnabled(EnableOnb2Screen.INSTANCE)) {
            // Item 1 must be OnboardingContent; its nativeAdIds become the unit ids, with index
            // and layout step both 1.
            val item = onboardingConfig.value.items[1] as OnboardingConfig.IOnboardingData.OnboardingContent
            val segments = item.nativeAd.nativeAdIds
            val nativeConfig = NativeAdConfigs.contentConfigByIndex(
                index = 1,
                layoutRes = OnboardingAdHelper.resolveLayoutForStep(1),
                adUnitIds = segments,
            )
            pages.add(
                OnboardingPage(
                    page = OnboardingNativeFragment().apply {
                        arguments = bundleOf(
                            "ARG_SCREEN_TYPE" to item
                        )
                    },
                    position = pages.size.toLong(),
                    nativeAd = nativeConfig,
                    nativeAdController = null
                )
            )
        }
        
        // Add Full screen native ad screen 3
        if (adConfigKeys.isEnabled(EnableOnb3Screen.INSTANCE)) {
            // Item 2 must be OnboardingAdFullScreen; this page carries no native config or
            // controller here.
            val item = onboardingConfig.value.items[2] as OnboardingConfig.IOnboardingData.OnboardingAdFullScreen
            pages.add(
                OnboardingPage(
                    page = OnboardingNativeAdFragment().apply {
                        arguments = bundleOf(
                            "ARG_SCREEN_TYPE" to item
                        )
                    },
                    position = pages.size.toLong(),
                    nativeAd = null,
                    nativeAdController = null
                )
            )
        }
        
        // Add content screen 4
        if(adConfigKeys.isEnabled(EnableOnb4Screen.INSTANCE)) {
            // Same as screen 2 but for item 3; OnboardingNative4Fragment and
            // OnboardingNativeFragment are aliases of the same imported class.
            val item = onboardingConfig.value.items[3] as OnboardingConfig.IOnboardingData.OnboardingContent
            val segments = item.nativeAd.nativeAdIds
            val nativeConfig = NativeAdConfigs.contentConfigByIndex(
                index = 3,
                layoutRes = OnboardingAdHelper.resolveLayoutForStep(3),
                adUnitIds = segments,
            )
            pages.add(
                OnboardingPage(
                    page = OnboardingNative4Fragment().apply {
                        arguments = bundleOf(
                            "ARG_SCREEN_TYPE" to item
                        )
                    },
                    position = pages.size.toLong(),
                    nativeAd = nativeConfig,
                    nativeAdController = null
                )
            )
        }
        
        // The list is empty when all four screen flags are off.
        return pages
    }

    /**
     * Logs complete_ob_flow on every call, then either opens the billing screen or hands off to
     * main.
     */
    override fun setupPages() {
        // Track ob complete
        f_2.a?.logEvent("complete_ob_flow", null)
        
        // Check ob source is "after_onboarding" then go to paywall
        val configCache = ApplicationRegistry.instance
        // contains is a substring test, so a trigger value like after_onboarding,after_splash also
        // opens the paywall; the paywall is skipped while billing reports isAcknowledging.
        if (configCache.readRemoteString(PaywallTriggerKey).contains("after_onboarding") && !BillingManager.getInstance().isAcknowledging) {
            val intent = Intent(this, VslBillingActivity::class.java)
            intent.putExtra(
                "source",
                "after_onboarding"
            )
            this.startActivity(intent)
        } else {
            // Go to main activity
            goToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!FirstOpenInitializer.configApplied) {
            // Runs only when FirstOpenInitializer reports its config unapplied, and runs before
            // super.onCreate rather than after it.
            FirstOpenRecovery.recover(this)
        }
        super.onCreate(savedInstanceState)
        // Replaced with a dispatcher bound to this activity on every onCreate.
        LegalUrlConfig.backDispatcher = BackDispatcher(this)
    }

    override fun getViewPager(): ViewPager {
        // Declared non-null; updateUI verifies that the view exists before super.updateUI.
        return this@VslTemplate4OnboardingActivity.findViewById(ViewResources.viewPagerOnboarding)
    }

    fun goToMain() {
        // Starts from the launcher intent's extras, or an empty bundle when there are none, and
        // adds the stored language code before handing off.
        val launcherIntentExtra = this@VslTemplate4OnboardingActivity.intent.extras ?: bundleOf()
        launcherIntentExtra.putString(
            "ARG_KEY_SELECTED_LANGUAGE_CODE",
            ConfigManager.getPrefsManager().getSelectedLanguageCode()
        )
        FirstOpenInitializer.onInitialize(this, launcherIntentExtra)
    }

    fun getIndicator(): DotsIndicator {
        return this@VslTemplate4OnboardingActivity.findViewById(ViewResources.indicatorPageOnboarding)
    }

    override fun updateUI(savedInstanceState: Bundle?) {
        // Require controller ui
        if (this@VslTemplate4OnboardingActivity.findViewById<View>(ViewResources.viewPagerOnboarding) == null){
            throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")
        }
        if (this@VslTemplate4OnboardingActivity.findViewById<View>(ViewResources.indicatorPageOnboarding) == null){
            throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")
        }
        super.updateUI(savedInstanceState)
        // The indicator is attached only after super.updateUI returns.
        getIndicator().attachTo(getViewPager())
    }

    companion object {

        const val defaultIndex = 0
    }

}
