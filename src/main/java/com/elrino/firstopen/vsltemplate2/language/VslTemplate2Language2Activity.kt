/*
 * Second screen of the language picker. It differs from the shared base only in its completion
 * events and in how its native config is built. getNativeConfig picks a floor config from
 * preloaded ads in a fixed priority order. It falls back to the all-price config, and depending on
 * the flags it pairs the two ad unit ids into an AdUnitIdDouble.
 */
package com.elrino.firstopen.vsltemplate2.language

import android.support.v4.media.session.f_2
import ad.preload.AdManager
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import app.config.FlagDefaults
import app.config.ShowLfo2NativeFlag.INSTANCE as ShowLfo2NativeFlag
import app.config.ShowLfo2NativeHigh1Flag.INSTANCE as ShowLfo2NativeHigh1Flag
import app.config.ShowLfo2NativeHigh2Flag.INSTANCE as ShowLfo2NativeHigh2Flag
import app.config.ShowLfo2NativeHighFlag.INSTANCE as ShowLfo2NativeHighFlag
import app.preload.OnboardingPreloader
import app.preload.PreloadConfigs

class VslTemplate2Language2Activity : VslTemplate2LanguageActivity() {
    override fun logCompletionEvent() {
        f_2.a?.logEvent("complete_lfo2", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }

    /**
     * Returns null, meaning no native on this screen, when none of the four flags is on.
     */
    override fun getNativeConfig(): NativeConfig? {
        val hasFlags = FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHighFlag) ||
                FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh1Flag) ||
                FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh2Flag) ||
                FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeFlag)

        if (!hasFlags) return null

        // Each key is first checked with OnboardingPreloader, then checked again in the same order
        // against AdManager's preloaded ads, and the first hit wins. Example: if the preloader
        // reports nothing and only _1 has ads in AdManager, the result is getLfo2Floor1Config.
        val lfo2Floor = if (OnboardingPreloader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
            PreloadConfigs.getLfo2FloorConfig()
        } else if (OnboardingPreloader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
            PreloadConfigs.getLfo2Floor1Config()
        } else if (OnboardingPreloader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
            PreloadConfigs.getLfo2Floor2Config()
        } else if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR").isNotEmpty()) {
            PreloadConfigs.getLfo2FloorConfig()
        } else if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1").isNotEmpty()) {
            PreloadConfigs.getLfo2Floor1Config()
        } else if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2").isNotEmpty()) {
            PreloadConfigs.getLfo2Floor2Config()
        } else {
            null
        }

        // The all-price config supplies the id, key and layout that are used when no floor config
        // was found.
        val lfo2AllPrice = PreloadConfigs.getLfo2AllPriceConfig()

        var adUnitId = lfo2AllPrice.adUnitId
        var adKey = "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
        var layoutId = lfo2AllPrice.layoutId

        // With a floor config and ShowLfo2NativeFlag on, the floor id comes first and the
        // all-price id second. Otherwise the floor id is used alone. Both casts require
        // AdUnitIdSingle.
        if (lfo2Floor != null) {
            adUnitId = if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeFlag)) {
                AdUnitId.AdUnitIdDouble((lfo2Floor.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId, (adUnitId as AdUnitId.AdUnitIdSingle).adUnitId)
            } else {
                lfo2Floor.adUnitId
            }
            // The all-price key is kept if the floor config has no preload key.
            adKey = lfo2Floor.preloadKey ?: adKey
            layoutId = lfo2Floor.layoutId
        } else if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHighFlag) ||
                FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh1Flag) ||
                FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh2Flag)) {
            // No floor ads were found but a high flag is on, so the base floor id is paired with
            // the all-price id while the key and layout stay all-price.
            adUnitId = AdUnitId.AdUnitIdDouble(
                (PreloadConfigs.getLfo2FloorConfig().adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                (adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
            )
        }

        // The early return means hasFlags is true here, so cacheable is always true.
        return NativeConfig(
            adUnitId = adUnitId,
            layoutId = layoutId,
            preloadKey = adKey,
            cacheable = FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHighFlag) ||
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh1Flag) ||
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh2Flag) ||
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeFlag)
        )
    }
}
