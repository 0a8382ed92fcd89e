package adconfig

import app.core.adconfig.NativeLayoutType
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import remoteconfig.NativeLfo1Flag
import remoteconfig.NativeLfo1LayoutPref
import remoteconfig.NativeLfo1MultiIdFlag
import remoteconfig.NativeLfo2AllPriceFlag
import remoteconfig.NativeLfo2Floor1Flag
import remoteconfig.NativeLfo2Floor2Flag
import remoteconfig.NativeLfo2FloorFlag
import remoteconfig.RemoteConfigHolder
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config

object NativeAdConfigs {
    /**
     * The four lfo2 builders differ only in the ad unit index, the enabling flag and the preload
     * key; all share the lfo2Layout layout.
     */
    fun firstNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2Native
        // Throws if lfo2Native.a has fewer than one entry or a non-String at index 0; the others
        // need indexes 1 to 3.
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.a[0] as String)
        val remoteConfig = RemoteConfigHolder.config
        val layoutId = adConfig.a(remoteConfig.lfo2Layout())
        val isEnable = remoteConfig.isEnabled(NativeLfo2FloorFlag.instance)
        // This key must match the one NativeAdLoader.showLfo2Ad checks to skip preloading.
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    fun secondNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2Native
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.a[1] as String)
        val remoteConfig = RemoteConfigHolder.config
        val layoutId = adConfig.a(remoteConfig.lfo2Layout())
        val isEnable = remoteConfig.isEnabled(NativeLfo2Floor1Flag.instance)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    fun thirdNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2Native
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.a[2] as String)
        val remoteConfig = RemoteConfigHolder.config
        val layoutId = adConfig.a(remoteConfig.lfo2Layout())
        val isEnable = remoteConfig.isEnabled(NativeLfo2Floor2Flag.instance)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    fun fourthNativeConfig(): NativeConfig {
        val languageConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig
        val adConfig = languageConfig.lfo2Native
        val adUnitIdNativeLanguage = AdUnitId.AdUnitIdSingle(adConfig.a[3] as String)
        val remoteConfig = RemoteConfigHolder.config
        val layoutId = adConfig.a(remoteConfig.lfo2Layout())
        // The fourth unit is the all-price floor, gated by its own flag rather than a floor flag.
        val isEnable = remoteConfig.isEnabled(NativeLfo2AllPriceFlag.instance)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"

        return NativeConfig(adUnitIdNativeLanguage, layoutId, null, true, preloadKey, isEnable)
    }

    /**
     * Builds the lfo1 config from one, two or three ad unit ids, depending on the multi-id flag.
     */
    fun lfo1NativeConfig(): NativeConfig {
        val adConfig = (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo1Native
        val remoteConfig = RemoteConfigHolder.config

        // Check if to take multi id or single id
        val loadType = if (remoteConfig.isEnabled(NativeLfo1MultiIdFlag.instance)) {
            adConfig.a
        } else {
            // With multi-id off, only index 1 is used, so the list needs at least two entries even
            // then.
            listOf(adConfig.a[1])
        }.toTypedArray()

        // Sizes 1 and above 3 both fall to the single case, which uses only the first id.
        val adUnitId = when (loadType.size) {
            // Reachable only when multi-id is on and the configured list is empty.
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
        val layoutPref = NativeLfo1LayoutPref.instance
        // Any failure reading or matching the stored key falls back to the default layout; an
        // unknown or blank stored key does too.
        val persistedLayout = runCatching {
            val raw = remoteConfig.preferences().getString(layoutPref.key, layoutPref.defaultLayout.key)
                ?.takeIf { it.isNotBlank() }
                ?: layoutPref.defaultLayout.key
            NativeLayoutType.values().firstOrNull { it.key == raw } ?: layoutPref.defaultLayout
        }.getOrNull() ?: layoutPref.defaultLayout

        val layoutId = adConfig.a(persistedLayout)
        val isEnable = RemoteConfigHolder.config.isEnabled(NativeLfo1Flag.instance)
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO1"

        return NativeConfig(adUnitId, layoutId, null, true, preloadKey, isEnable)
    }
}
