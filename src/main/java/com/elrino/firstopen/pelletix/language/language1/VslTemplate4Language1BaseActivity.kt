/*
 * Language1 step of the first-open flow: it picks the native ad setup for the language screen,
 * starts background work and ad preloads when the screen opens, and logs timing events on a
 * language tap or on Done. getNativeConfig chooses an ad unit in this order: an inventory key,
 * then an already preloaded or still-preloading floor config, then the floor-plus-all-price or
 * all-price defaults. onCreate reports the screen and launches the language tasks. Depending on
 * remote flags, it also starts duplicate-language handling and onboarding ad preloads. A language
 * tap goes straight to VslTemplate4Language24Activity only with EnableLanguageDup on; Done calls
 * confirmLanguage with position LFO1-OBD1.
 */
package com.elrino.firstopen.pelletix.language.language1

import ad.preload.AdManager
import android.os.Bundle
import android.support.v4.media.session.f_2
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.language.VslTemplate4LanguageActivity
import com.elrino.firstopen.pelletix.language.language2.VslTemplate4Language24Activity
import com.elrino.firstopen.pelletix.model.VslTemplate4LanguageModel
import pelletix.config.FirstOpenInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import languagetasks.handleLanguageDup
import languagetasks.preloadOnboarding1Ads
import languagetasks.preloadOnboardingFullScreenAds
import languagetasks.runLanguageScreenTasks
import app.adconfig.OnboardingAdHelper
import app.ads.preload.NativePreloader
import app.ads.preload.PreloadNativeConfigs
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableLanguageDup
import app.remoteconfig.keys.EnableOnb1Screen
import app.remoteconfig.keys.EnableOnb2Screen
import app.remoteconfig.keys.EnableOnb3Screen

/**
 * Base for the Language1 screens.
 * Subclasses override getScreenName(), which is reported when the screen is showing.
 */
open class VslTemplate4Language1BaseActivity : VslTemplate4LanguageActivity() {

    /**
     * Returned only by the default getScreenName.
     */
    private val screenName: String = "VslTemplate4Language1BaseActivity"

    /**
     * Set when the activity object is built. Engagement time is now minus this value; for example,
     * built at 1000 ms and Done at 6500 ms gives 5500.
     */
    protected val startTime: Long = System.currentTimeMillis()

    /**
     * Returns null when none of the three floor flags or the double flag is on.
     */
    final override fun getNativeConfig(): NativeConfig? {
        val defaults = AdConfigKeys.defaults
        val hasDup = defaults.isNativeFloorEnabled() || defaults.isNativeFloor1Enabled() ||
                defaults.isNativeFloor2Enabled() || defaults.isNativeDoubleEnabled()
        if (!hasDup) return null
        
        // Try to reuse an already preloaded LFO1 native ad
        val preloadedAd = if (NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")) {
            PreloadNativeConfigs.getLfo1FloorConfig()
        } else if (NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1")) {
            PreloadNativeConfigs.getLfo1Floor1Config()
        } else if (NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2")) {
            PreloadNativeConfigs.getLfo1Floor2Config()
        } else {
            val adManager = AdManager.getInstance()
            if (adManager.isPreloading("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")) {
                PreloadNativeConfigs.getLfo1FloorConfig()
            } else if (adManager.isPreloading("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1")) {
                PreloadNativeConfigs.getLfo1Floor1Config()
            } else if (adManager.isPreloading("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2")) {
                PreloadNativeConfigs.getLfo1Floor2Config()
            } else null
        }
        
        // Lấy cấu hình mặc định ALL PRICE từ PreloadNativeConfigs
        val allPriceDefault = PreloadNativeConfigs.getLfo1AllPriceConfig()
        
        // Lấy ID quảng cáo theo ưu tiên
        val adKeyResult = AdInventoryManager.requestAdKey(PlacementName.LFO1_NATIVE)
        // An inventory ad unit wins outright; the fallbacks below apply only when requestAdKey
        // returns no result or no adUnitId.
        val adUnitId = adKeyResult?.adUnitId?.let { AdUnitId.AdUnitIdSingle(it) }
            ?: if (preloadedAd != null) {
                val defaults = AdConfigKeys.defaults
                // With the double flag on, the preloaded unit is paired with the all-price unit;
                // otherwise the preloaded unit is used alone.
                if (defaults.isNativeDoubleEnabled()) {
                    // Both have fallback: [preloaded_ad, allPriceDefault]
                    AdUnitId.AdUnitIdDouble(
                        (preloadedAd.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                        (allPriceDefault.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                    )
                } else {
                    preloadedAd.adUnitId
                }
            } else {
                val defaults = AdConfigKeys.defaults
                // With nothing preloaded, any floor flag pairs the FLOOR unit with the all-price
                // unit. With only the double flag on, the all-price unit is used alone.
                if (defaults.isNativeFloorEnabled() || defaults.isNativeFloor1Enabled() || defaults.isNativeFloor2Enabled()) {
                    // Sử dụng Double để có cả FLOOR và ALL PRICE
                    val floorConfig = PreloadNativeConfigs.getLfo1FloorConfig()
                    AdUnitId.AdUnitIdDouble(
                        (floorConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                        (allPriceDefault.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                    )
                } else {
                    allPriceDefault.adUnitId
                }
            }
        
        // The key comes from the inventory result if there is one, else from the preloaded config,
        // else it is the all-price key.
        val preloadKey = if (adKeyResult != null) {
            adKeyResult.localAdKey
        } else {
            preloadedAd?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE"
        }
        // The layout ignores the inventory result and comes from the preloaded config or the
        // all-price default.
        val layoutId = preloadedAd?.layoutId ?: allPriceDefault.layoutId

        // Always cache when any of these flags is enabled
        val shouldCache = defaults.isNativeFloorEnabled() || defaults.isNativeFloor1Enabled() ||
                defaults.isNativeFloor2Enabled() || defaults.isNativeDoubleEnabled()

        return NativeConfig(
            adUnitId = adUnitId,
            layoutId = layoutId,
            preloadKey = preloadKey,
            cacheable = shouldCache
        )
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getScreenName is open, so each subclass logs its own name here.
        FirstOpenInitializer.log("${getScreenName()} is showing")
        f_2.a?.logEvent("lfo1_view", null)
        // These launches run on lifecycleScope and are cancelled when the activity's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            runLanguageScreenTasks(this@VslTemplate4Language1BaseActivity)
        }
        val defaults = AdConfigKeys.defaults
        if (defaults.isEnabled(EnableLanguageDup.INSTANCE)) {
            lifecycleScope.launch {
                handleLanguageDup(this@VslTemplate4Language1BaseActivity)
            }
        }

        // The OB1 ads are preloaded on the IO dispatcher only when none are preloaded yet and the
        // OB1 screen is enabled.
        if (!OnboardingAdHelper.hasPreloadedOb1Ads() && defaults.isEnabled(EnableOnb1Screen.INSTANCE)) {
            lifecycleScope.launch(Dispatchers.IO) {
                preloadOnboarding1Ads(this@VslTemplate4Language1BaseActivity)
            }
        }

        // nếu chưa có preloaded ad và ad feature onboarding được enable thì mới show ads
        if (defaults.isEnabled(EnableOnb3Screen.INSTANCE) && OnboardingAdHelper.isAnyFeatureEnabled() &&
            !OnboardingAdHelper.hasPreloadedFullScrAds()
        ) {
            // With OB2 on, showAdAlternate runs only when the full-screen flag is also on; with
            // OB2 off, full-screen ads are preloaded on IO instead.
            if (defaults.isEnabled(EnableOnb2Screen.INSTANCE)) {
                if (defaults.isObFullScreenEnabled()) {
                    OnboardingAdHelper.showAdAlternate(
                        this,
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
                    )
                }
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    preloadOnboardingFullScreenAds(this@VslTemplate4Language1BaseActivity)
                }
            }
        }
    }

    /**
     * With EnableLanguageDup off, a tap does nothing in this override. With it on, it logs the
     * same events as Done except complete_lfo_flow, then navigates without saving the language.
     */
    final override fun onLanguageSelected(language: VslTemplate4LanguageModel) {
        // thì khi click vào ngôn ngữ sẽ vào thẳng lfo 2 chứ không nhấn nút done
        val defaults = AdConfigKeys.defaults
        if (defaults.isEnabled(EnableLanguageDup.INSTANCE)) {
            f_2.a?.logEvent("complete_lfo1", null)
            val engagementTime = System.currentTimeMillis() - startTime
            f_2.a?.logEvent(
                "lfo1_complete", bundleOf("engagement_time" to engagementTime)
            )
            navigateTo(VslTemplate4Language24Activity::class.java)
        }
    }

    final override fun onLanguageSelectionDone() {
        f_2.a?.logEvent("complete_lfo1", null)
        // Only the Done path logs complete_lfo_flow; confirmLanguage then stores the language and
        // moves on.
        f_2.a?.logEvent("complete_lfo_flow", null)
        val engagementTime = System.currentTimeMillis() - startTime
        f_2.a?.logEvent(
            "lfo1_complete", bundleOf("engagement_time" to engagementTime)
        )
        // "LFO1-OBD1" is the position that confirmLanguage looks for in the remote tutorial list
        // to decide whether to show an ad.
        confirmLanguage("LFO1-OBD1")
    }

    /**
     * Defaults to the base name; the concrete Language1 screens override it.
     */
    open fun getScreenName(): String = screenName
}
