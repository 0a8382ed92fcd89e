/*
 * First language screen of the third template. It builds the screen's native ad config from remote
 * flags and preload state, logs completion events, and starts work for later screens.
 * getNativeConfig prefers a floor native that is already preloaded, then one still loading, and
 * falls back to the all-price unit. onCreate launches the language tasks, the duplicate-language
 * step, the onboarding-1 preload, and requests for the full-screen onboarding and LFO2 floor
 * natives. Picking a language opens the second language screen only when Language2ScreenFlag is
 * on.
 */
package com.elrino.firstopen.vsltemplate3.language

import ad.preload.AdManager
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.f_2
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.preload.PreloadNativeConfigs
import app.ads.preload.NativePreloader
import app.adconfig.NativeAdConfigs
import app.adconfig.OnboardingAdHelper
import languagetasks.handleLanguageDup
import languagetasks.preloadOnboarding1Ads
import languagetasks.runLanguageScreenTasks
import app.remoteconfig.keys.EnableLanguageDup.INSTANCE as Language2ScreenFlag
import app.remoteconfig.keys.ShowLfo1Native.INSTANCE as Lfo1NativeAllPriceFlag
import app.remoteconfig.keys.ShowLfo1NativeHigh1.INSTANCE as Lfo1NativeHighFloor1Flag
import app.remoteconfig.keys.ShowLfo1NativeHigh2.INSTANCE as Lfo1NativeHighFloor2Flag
import app.remoteconfig.keys.ShowLfo1NativeHigh.INSTANCE as Lfo1NativeHighFloorFlag
import app.remoteconfig.keys.EnableLanguageDup.INSTANCE as Lfo2NativePreloadFlag
import app.remoteconfig.keys.ShowLfo2NativeHigh1.INSTANCE as Lfo2NativePreloadHighFloorFlag
import app.remoteconfig.keys.ShowOnb3NativeHigh.INSTANCE as OnboardingFullScreenNativeFlag
import app.remoteconfig.keys.AdConfigKeys.defaults as VslTemplate3Flags

class VslTemplate3Language1Activity : VslTemplate3LanguageActivity() {

    /**
     * Returns null, meaning no native, when all four LFO1 flags are off. All three keys (base, _1,
     * _2) are checked for a loaded native before any is checked for a preload in progress. So a
     * loaded _2 native wins over a base one that is still loading.
     */
    override fun getNativeConfig(): NativeConfig? {
        return if (VslTemplate3Flags.readBoolean(Lfo1NativeHighFloorFlag) || VslTemplate3Flags.readBoolean(
                Lfo1NativeHighFloor1Flag
            ) || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor2Flag) || VslTemplate3Flags.readBoolean(
                Lfo1NativeAllPriceFlag
            )
        ) {
            val freeNativeAdUnitId =
                if (NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")) {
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
                    } else if (adManager.isPreloading(
                            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2"
                        )
                    ) {
                        PreloadNativeConfigs.getLfo1Floor2Config()
                    } else {
                        null
                    }
                }
            val nativeDefaultConfig = PreloadNativeConfigs.getLfo1AllPriceConfig()

            // Example: with a native preloaded under _1 and the all-price flag on, the result is
            // AdUnitIdDouble(floor-1 id, all-price id). With no floor found but a high-floor flag
            // on, the base floor id is paired with the all-price id. The casts require these
            // configs to hold AdUnitIdSingle; any other kind throws ClassCastException.
            val adUnitId =
                if (freeNativeAdUnitId != null) {
                    if (VslTemplate3Flags.readBoolean(Lfo1NativeAllPriceFlag)) {
                        AdUnitId.AdUnitIdDouble(
                            freeNativeAdUnitId.adUnitId.let {
                                (it as AdUnitId.AdUnitIdSingle).adUnitId
                            },
                            nativeDefaultConfig.adUnitId.let {
                                (it as AdUnitId.AdUnitIdSingle).adUnitId
                            }
                        )
                    } else {
                        freeNativeAdUnitId.adUnitId
                    }
                } else if (VslTemplate3Flags.readBoolean(Lfo1NativeHighFloorFlag)
                    || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor1Flag)
                    || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor2Flag)
                ) {
                    AdUnitId.AdUnitIdDouble(
                        PreloadNativeConfigs.getLfo1FloorConfig().adUnitId.let {
                            (it as AdUnitId.AdUnitIdSingle).adUnitId
                        },
                        nativeDefaultConfig.adUnitId.let {
                            (it as AdUnitId.AdUnitIdSingle).adUnitId
                        }
                    )
                } else {
                    nativeDefaultConfig.adUnitId
                }

            // Layout and preload key come from the chosen floor config when there is one;
            // otherwise the all-price layout and PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE are used.
            // cacheable repeats the outer flag test.
            NativeConfig(
                adUnitId,
                freeNativeAdUnitId?.layoutId ?: nativeDefaultConfig.layoutId,
                preloadKey = freeNativeAdUnitId?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
                cacheable = VslTemplate3Flags.readBoolean(Lfo1NativeHighFloorFlag) || VslTemplate3Flags.readBoolean(
                    Lfo1NativeHighFloor1Flag
                ) || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor2Flag) || VslTemplate3Flags.readBoolean(
                    Lfo1NativeAllPriceFlag
                )
            )
        } else {
            null
        }
    }

    override fun onLanguageSelected(language: VslTemplate3LanguageModel) {
        language as VslTemplate3LanguageModel
        // The completion event is logged before navigating. With the flag off, this override does
        // nothing.
        if (VslTemplate3Flags.readBoolean(Language2ScreenFlag)) {
            f_2.a?.logEvent("complete_lfo1", null)
            navigateTo(VslTemplate3Language2Activity::class.java)
        }
    }

    /**
     * Both events use a safe call, so nothing is logged when the logger reference is null.
     */
    override fun onPostLanguageSetup() {
        f_2.a?.logEvent("complete_lfo1", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched in lifecycleScope, so the tasks are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            runLanguageScreenTasks(this@VslTemplate3Language1Activity)
        }
        // The duplicate-language step runs only when the second language screen is enabled.
        if (VslTemplate3Flags.readBoolean(Language2ScreenFlag)) {
            lifecycleScope.launch {
                handleLanguageDup(this@VslTemplate3Language1Activity)
            }
        }
        // The first onboarding page's native is preloaded on the IO dispatcher, once.
        if (!OnboardingAdHelper.hasPreloadedOb1Ads()) {
            lifecycleScope.launch(Dispatchers.IO) {
                preloadOnboarding1Ads(this@VslTemplate3Language1Activity)
            }
        }

        val adManager = AdManager.getInstance()
        // The full-screen onboarding native is requested under its 2-floor key while the user is
        // on this screen.
        if (VslTemplate3Flags.readBoolean(OnboardingFullScreenNativeFlag)) {
            AdShowHelper.showNative(adManager, this,
                NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
        }
        // With both LFO2 preload flags on, the second language screen's floor native is preloaded.
        if (VslTemplate3Flags.readBoolean(Lfo2NativePreloadFlag) && VslTemplate3Flags.readBoolean(Lfo2NativePreloadHighFloorFlag)) {
            AdShowHelper.showNative(adManager, this, PreloadNativeConfigs.getLfo2Floor1Config())
        }
    }
}
