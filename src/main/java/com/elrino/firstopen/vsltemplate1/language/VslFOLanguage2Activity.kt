/*
 * Second language screen, whose only ad logic is getNativeConfig. It returns null unless one of
 * four remote flags is on. Otherwise it picks a base config from whichever of three preload keys
 * has ads ready. It then combines that base with a fourth config into single or high/low-floor ad
 * unit IDs, a layout and a preload key. Completion logs the lfo2 and whole-flow events.
 */
package com.elrino.firstopen.vsltemplate1.language

import adconfig.NativeAdConfigs
import adconfig.NativeAdLoader
import ad.preload.AdManager
import android.support.v4.media.session.f_2
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowLfo2NativeHigh1
import app.remoteconfig.keys.ShowLfo2NativeHigh2
import app.remoteconfig.keys.ShowLfo2Native
import app.remoteconfig.keys.ShowLfo2NativeHigh
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig

class VslFOLanguage2Activity : VslFOLanguageActivity() {
    
    /**
     * NativeConfig cho VSL Template 1 - Language Flow Activity 2
     * Note: nativeConfig có thể null cho flow 2
     */
    override fun getNativeConfig(): NativeConfig? {
            val remoteConfig = AdConfigKeys.defaults
            // True when any of the four flags is on; otherwise the screen gets no native config at
            // all.
            val lfo2NativeAll = remoteConfig.readBoolean(ShowLfo2NativeHigh.INSTANCE) ||
                    remoteConfig.readBoolean(ShowLfo2NativeHigh1.INSTANCE) ||
                    remoteConfig.readBoolean(ShowLfo2NativeHigh2.INSTANCE) ||
                    remoteConfig.readBoolean(ShowLfo2Native.INSTANCE)

            if (!lfo2NativeAll) return null

            var base: NativeConfig? = null

            // Picks a base config by priority. The three preload keys are checked first with
            // NativeAdLoader.isPreloaded, then again in the same order against AdManager's
            // preloaded ads, and the first hit wins. Each key maps to the first, second or third
            // config; e.g. only _1 having ads in AdManager gives secondNativeConfig.
            if (NativeAdLoader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                base = NativeAdConfigs.firstNativeConfig()
            } else if (NativeAdLoader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                base = NativeAdConfigs.secondNativeConfig()
            } else if (NativeAdLoader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                base = NativeAdConfigs.thirdNativeConfig()
            } else if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR").isNotEmpty()) {
                base = NativeAdConfigs.firstNativeConfig()
            } else if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1").isNotEmpty()) {
                base = NativeAdConfigs.secondNativeConfig()
            } else if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2").isNotEmpty()) {
                base = NativeAdConfigs.thirdNativeConfig()
            }

            // The fourth config is the fallback and the low-floor source; its IDs are used
            // unchanged when no base is found and no High flag is on.
            val allAdConfig = NativeAdConfigs.fourthNativeConfig()

            var ids = allAdConfig.adUnitId
            if (base != null) {
                // ShowLfo2Native pairs the base ID as high floor with the fourth config's ID as
                // low floor; both configs must hold AdUnitIdSingle or the casts throw.
                val isDouble = remoteConfig.readBoolean(ShowLfo2Native.INSTANCE)
                if (isDouble) {
                    val first = (base.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                    val second = (allAdConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                    ids = AdUnitId.AdUnitIdDouble(highFloorAdUnitId = first, lowFloorAdUnitId = second)
                } else {
                    ids = base.adUnitId
                }
            } else if (remoteConfig.readBoolean(ShowLfo2NativeHigh.INSTANCE) ||
                remoteConfig.readBoolean(ShowLfo2NativeHigh1.INSTANCE) ||
                remoteConfig.readBoolean(ShowLfo2NativeHigh2.INSTANCE)
            ) {
                // With no preload hit but a High flag on, the first config's ID is paired with the
                // fourth's. For example, only ShowLfo2NativeHigh1 set and nothing preloaded gives
                // AdUnitIdDouble(first, fourth).
                ids = AdUnitId.AdUnitIdDouble(
                    (NativeAdConfigs.firstNativeConfig().adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                    (allAdConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                )
            }
            // Layout and preload key come from the base when one was found, else from the fourth
            // config and the ALL_PRICE key; the cacheable condition repeats the four-flag guard at
            // the top.
            return NativeConfig(
                adUnitId = ids,
                layoutId = base?.layoutId ?: allAdConfig.layoutId,
                preloadKey = base?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
                cacheable = remoteConfig.readBoolean(ShowLfo2NativeHigh.INSTANCE) ||
                        remoteConfig.readBoolean(ShowLfo2NativeHigh1.INSTANCE) ||
                        remoteConfig.readBoolean(ShowLfo2NativeHigh2.INSTANCE) ||
                        remoteConfig.readBoolean(ShowLfo2Native.INSTANCE)
            )
        }
    
    override fun onLanguageFlowComplete() {
        // Logs the lfo2 and whole-flow completion events; each call is skipped when f_2.a is null.
        f_2.a?.logEvent("complete_lfo2", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }
}
