package com.elrino.firstopen.vsltemplate1.language

import adconfig.NativeAdConfigs
import adconfig.NativeAdLoader
import ad.preload.AdManager
import android.support.v4.media.session.AnalyticsHolder
import featureflags.FeatureFlags
import featureflags.Lfo2AltFlagA
import featureflags.Lfo2AltFlagB
import featureflags.Lfo2DoubleFlag
import featureflags.Lfo2Flag
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig

class VslFOLanguage2Activity : VslFOLanguageActivity() {
    
    /**
     * NativeConfig cho VSL Template 1 - Language Flow Activity 2
     * Note: nativeConfig có thể null cho flow 2
     */
    override val nativeConfig: NativeConfig?
        get() {
            val remoteConfig = FeatureFlags.remoteConfig
            val lfo2NativeAll = remoteConfig.readBoolean(Lfo2Flag) ||
                    remoteConfig.readBoolean(Lfo2AltFlagA) ||
                    remoteConfig.readBoolean(Lfo2AltFlagB) ||
                    remoteConfig.readBoolean(Lfo2DoubleFlag)

            // None of the four flags on means flow 2 has no native config at all.
            if (!lfo2NativeAll) return null

            var base: NativeConfig? = null

            // Preload keys are checked in a fixed order, first in NativeAdLoader and then in the
            // stored load state; the first hit picks the base config, so an earlier key wins when
            // several are preloaded.
            if (NativeAdLoader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                base = NativeAdConfigs.firstNativeConfig()
            } else if (NativeAdLoader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                base = NativeAdConfigs.secondNativeConfig()
            } else if (NativeAdLoader.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                base = NativeAdConfigs.thirdNativeConfig()
            } else if (AdManager.configStore.loadState().isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                base = NativeAdConfigs.firstNativeConfig()
            } else if (AdManager.configStore.loadState().isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                base = NativeAdConfigs.secondNativeConfig()
            } else if (AdManager.configStore.loadState().isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                base = NativeAdConfigs.thirdNativeConfig()
            }

            // The fourth config is the fallback for ad ids and layout whenever no 2-floor key is
            // preloaded.
            val allAdConfig = NativeAdConfigs.fourthNativeConfig()

            var ids = allAdConfig.adUnitId
            if (base != null) {
                val isDouble = remoteConfig.readBoolean(Lfo2DoubleFlag)
                if (isDouble) {
                    // The double path requires both configs to hold AdUnitIdSingle; any other
                    // AdUnitId type throws a ClassCastException.
                    val first = (base.adUnitId as AdUnitId.AdUnitIdSingle).id
                    val second = (allAdConfig.adUnitId as AdUnitId.AdUnitIdSingle).id
                    ids = AdUnitId.AdUnitIdDouble(first = first, second = second)
                } else {
                    ids = base.adUnitId
                }
            } else if (remoteConfig.readBoolean(Lfo2Flag) ||
                remoteConfig.readBoolean(Lfo2AltFlagA) ||
                remoteConfig.readBoolean(Lfo2AltFlagB)
            ) {
                ids = AdUnitId.AdUnitIdDouble(
                    (NativeAdConfigs.firstNativeConfig().adUnitId as AdUnitId.AdUnitIdSingle).id,
                    (allAdConfig.adUnitId as AdUnitId.AdUnitIdSingle).id
                )
            }
            // Without a base, the layout comes from the fourth config and the all-price preload
            // key is used; cacheable is always true here, since the early return above already
            // needs one of these flags.
            return NativeConfig(
                adUnitId = ids,
                layoutId = base?.layoutId ?: allAdConfig.layoutId,
                preloadKey = base?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
                cacheable = remoteConfig.readBoolean(Lfo2Flag) ||
                        remoteConfig.readBoolean(Lfo2AltFlagA) ||
                        remoteConfig.readBoolean(Lfo2AltFlagB) ||
                        remoteConfig.readBoolean(Lfo2DoubleFlag)
            )
        }
    
    override fun onLanguageFlowComplete() {
        AnalyticsHolder.analytics?.logEvent("complete_lfo2", null)
        AnalyticsHolder.analytics?.logEvent("complete_lfo_flow", null)
    }
}
