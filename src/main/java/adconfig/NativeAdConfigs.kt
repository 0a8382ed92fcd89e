/*
 * Builds the NativeConfig objects for the LFO native ad slots from the VslTemplate4Config returned
 * by FirstOpenInitializer, which must already be set and be of that type or the cast throws. The
 * four LFO2 builders differ only in which entry of lfo2.nativeAdIds they use, which enable flag
 * they read and which preload key they set, so an index, its flag and its preload key belong
 * together. The LFO1 builder instead picks one, two or three ad unit ids based on a remote flag
 * and reads its layout from stored preferences. NativeAdLoader matches the LFO2 preload keys by
 * string, so renaming one here breaks the lookup there.
 */
package adconfig

import remotekeys.LayoutType as NativeLayoutType
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import app.remoteconfig.keys.ShowLfo1Native
import app.remoteconfig.keys.LayoutNativeAdsLanguage1
import remotekeys.Lfo1AllIdsKey
import app.remoteconfig.keys.ShowLfo2Native
import app.remoteconfig.keys.ShowLfo2NativeHigh1
import app.remoteconfig.keys.ShowLfo2NativeHigh2
import app.remoteconfig.keys.ShowLfo2NativeHigh
import app.remoteconfig.keys.AdConfigKeys
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config

object NativeAdConfigs {
    fun firstNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2
        // Index 0 of lfo2.nativeAdIds; the list needs at least one entry or this throws
        // IndexOutOfBoundsException.
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[0])
        val remoteConfig = AdConfigKeys.defaults
        // All four LFO2 builders resolve the same remote lfo2LayoutId, so they always share one
        // layout.
        val layoutId = adConfig.resolveLayoutId(remoteConfig.lfo2LayoutId)
        val isEnable = remoteConfig.isEnabled(ShowLfo2NativeHigh.INSTANCE)
        // NativeAdLoader.showLfo2Ad skips its whole LFO2 sequence when ads are already preloaded
        // under this key or the _1 key.
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    fun secondNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[1])
        val remoteConfig = AdConfigKeys.defaults
        val layoutId = adConfig.resolveLayoutId(remoteConfig.lfo2LayoutId)
        val isEnable = remoteConfig.isEnabled(ShowLfo2NativeHigh1.INSTANCE)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    fun thirdNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[2])
        val remoteConfig = AdConfigKeys.defaults
        val layoutId = adConfig.resolveLayoutId(remoteConfig.lfo2LayoutId)
        val isEnable = remoteConfig.isEnabled(ShowLfo2NativeHigh2.INSTANCE)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    fun fourthNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2
        // Index 3, so lfo2.nativeAdIds needs at least four entries for this builder to succeed.
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[3])
        val remoteConfig = AdConfigKeys.defaults
        val layoutId = adConfig.resolveLayoutId(remoteConfig.lfo2LayoutId)
        val isEnable = remoteConfig.isEnabled(ShowLfo2Native.INSTANCE)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    fun lfo1NativeConfig(): NativeConfig {
        val adConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo1
        val remoteConfig = AdConfigKeys.defaults

        // Check if to take multi id or single id
        val loadType = if (remoteConfig.isEnabled(Lfo1AllIdsKey)) {
            adConfig.nativeAdIds
        } else {
            // With the flag off only the second id is used, so nativeAdIds must hold at least two
            // entries even in single-id mode.
            listOf(adConfig.nativeAdIds[1])
        }.toTypedArray()

        // The id count picks the AdUnitId shape: for example 3 ids give AdUnitIdTriple, 2 give
        // AdUnitIdDouble and 1 gives AdUnitIdSingle, while 4 or more also fall to AdUnitIdSingle
        // using only the first id; an empty list throws.
        val adUnitId = when (loadType.size) {
            0 -> throw Throwable("No ad unit id provided")
            2 -> AdUnitId.AdUnitIdDouble(
                loadType[0],
                loadType[1],
            )
            3 -> AdUnitId.AdUnitIdTriple(
                loadType[0],
                loadType[1],
                loadType[2],
            )
            else -> AdUnitId.AdUnitIdSingle(loadType[0])
        }

        // Get layout from local storage or default
        val layoutPref = LayoutNativeAdsLanguage1.INSTANCE
        // A null or blank stored string falls back to the preference's default value, a string
        // matching no LayoutType value falls back to the default layout, and any exception thrown
        // while reading also yields the default.
        val persistedLayout = runCatching {
            val raw = remoteConfig.getPreferences().getString(layoutPref.key, layoutPref.defaultValue.value)
                ?.takeIf { it.isNotBlank() }
                ?: layoutPref.defaultValue.value
            NativeLayoutType.values().firstOrNull { it.value == raw } ?: layoutPref.defaultValue
        }.getOrNull() ?: layoutPref.defaultValue

        val layoutId = adConfig.resolveLayoutId(persistedLayout)
        val isEnable = AdConfigKeys.defaults.isEnabled(ShowLfo1Native.INSTANCE)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO1"

        return NativeConfig(adUnitId, layoutId, null, true, preloadKey, isEnable)
    }
}
