/*
 * Builds the native-ad configs for the two language screens, LFO1 and LFO2, at call time. Each
 * getter reads the shared first-open config, which must be a VslTemplate4Config or the cast
 * throws, and takes that screen's ad config. From it, the getter builds a NativeConfig with one ad
 * unit from nativeAdIds, a layout resolved from the stored layout id, the preload key and a remote
 * flag's enabled state. NativePreloader's LFO1 path uses getConfigByKey to turn a key into one of
 * these configs.
 */
package app.preload2

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowLfo1Native
import app.remoteconfig.keys.ShowLfo1NativeHigh
import app.remoteconfig.keys.ShowLfo1NativeHigh1
import app.remoteconfig.keys.ShowLfo1NativeHigh2
import app.remoteconfig.keys.ShowLfo2Native
import app.remoteconfig.keys.ShowLfo2NativeHigh
import app.remoteconfig.keys.ShowLfo2NativeHigh1
import app.remoteconfig.keys.ShowLfo2NativeHigh2

object PreloadNativeConfigs {
    /**
     * Only the three LFO1 floor keys are matched exactly; any other key, LFO2 keys and unknown
     * strings included, yields the LFO1 all-price config.
     */
    fun getConfigByKey(key: String) = when (key) {
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR" -> getLfo1FloorConfig()
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1" -> getLfo1Floor1Config()
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2" -> getLfo1Floor2Config()
        else -> getLfo1AllPriceConfig()
    }
    /**
     * The all-price unit is the last entry of nativeAdIds, so it follows the list length: with
     * four ids it is index 3, with three it shares index 2 with the floor-2 config, and an empty
     * list throws.
     */
    fun getLfo1AllPriceConfig() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo1AdConfig) {
        // Nothing is cached here; every call constructs a new NativeConfig and queries the layout
        // id and the flag anew.
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds.last()),
            resolveLayoutId(AdConfigKeys.defaults.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
            AdConfigKeys.defaults.isEnabled(ShowLfo1Native.INSTANCE),
        )
    }
    /**
     * Floor configs take fixed indices 0, 1 and 2, so lfo1 nativeAdIds needs at least three
     * entries or these calls throw.
     */
    fun getLfo1FloorConfig() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo1AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[0]),
            resolveLayoutId(AdConfigKeys.defaults.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
            AdConfigKeys.defaults.isEnabled(ShowLfo1NativeHigh.INSTANCE),
        )
    }
    fun getLfo1Floor1Config() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo1AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[1]),
            resolveLayoutId(AdConfigKeys.defaults.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
            AdConfigKeys.defaults.isEnabled(ShowLfo1NativeHigh1.INSTANCE),
        )
    }
    fun getLfo1Floor2Config() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo1AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[2]),
            resolveLayoutId(AdConfigKeys.defaults.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",
            AdConfigKeys.defaults.isEnabled(ShowLfo1NativeHigh2.INSTANCE),
        )
    }
    /**
     * Unlike LFO1, the LFO2 all-price unit is fixed at index 3, so lfo2 nativeAdIds needs at least
     * four entries.
     */
    fun getLfo2AllPriceConfig() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[3]),
            resolveLayoutId(AdConfigKeys.defaults.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
            AdConfigKeys.defaults.isEnabled(ShowLfo2Native.INSTANCE),
        )
    }
    fun getLfo2FloorConfig() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[0]),
            resolveLayoutId(AdConfigKeys.defaults.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
            AdConfigKeys.defaults.isEnabled(ShowLfo2NativeHigh.INSTANCE),
        )
    }
    fun getLfo2Floor1Config() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[1]),
            resolveLayoutId(AdConfigKeys.defaults.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
            AdConfigKeys.defaults.isEnabled(ShowLfo2NativeHigh1.INSTANCE),
        )
    }
    /**
     * preloadLfo2 shows this config first whenever ShowLfo2NativeHigh2 is on, and falls back to
     * the all-price config only when both flags are on and the preload returns nothing.
     */
    fun getLfo2Floor2Config() = with((FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[2]),
            resolveLayoutId(AdConfigKeys.defaults.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",
            AdConfigKeys.defaults.isEnabled(ShowLfo2NativeHigh2.INSTANCE),
        )
    }
}
