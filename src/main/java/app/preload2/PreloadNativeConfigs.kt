package app.preload2

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import registry.ConfigRegistry
import app.config2.RemoteKeys
import app.config2.Show201Lfo1Native
import app.config2.Show201Lfo1NativeHigh
import app.config2.Show201Lfo1NativeHigh1
import app.config2.Show201Lfo1NativeHigh2
import app.config2.Show202Lfo2Native
import app.config2.Show202Lfo2NativeHigh
import app.config2.Show202Lfo2NativeHigh1
import app.config2.Show202Lfo2NativeHigh2

/**
 * Builds the native configs for the LFO1 and LFO2 screens. Each config reads the current template
 * and remote values at call time, so repeated calls can return different configs.
 */
object PreloadNativeConfigs {
    /**
     * Only the three LFO1 floor keys are matched. Every other key, including all LFO2 keys, falls
     * through to the LFO1 all-price config.
     */
    fun getConfigByKey(key: String) = when (key) {
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR" -> getLfo1FloorConfig()
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1" -> getLfo1Floor1Config()
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2" -> getLfo1Floor2Config()
        else -> getLfo1AllPriceConfig()
    }
    /**
     * Uses the last entry of nativeAdIds. With ids [a, b, c, d] it uses d, which is the same slot
     * that the LFO2 all-price config reads by index 3.
     */
    fun getLfo1AllPriceConfig() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo1AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds.last()),
            resolveLayoutId(RemoteKeys.selected.lfo1Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
            RemoteKeys.selected.isEnabled(Show201Lfo1Native),
        )
    }
    /**
     * The floor configs take nativeAdIds by fixed position 0, 1 and 2. A list shorter than that
     * throws IndexOutOfBoundsException instead of falling back.
     */
    fun getLfo1FloorConfig() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo1AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[0]),
            resolveLayoutId(RemoteKeys.selected.lfo1Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
            RemoteKeys.selected.isEnabled(Show201Lfo1NativeHigh),
        )
    }
    fun getLfo1Floor1Config() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo1AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[1]),
            resolveLayoutId(RemoteKeys.selected.lfo1Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
            RemoteKeys.selected.isEnabled(Show201Lfo1NativeHigh1),
        )
    }
    fun getLfo1Floor2Config() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo1AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[2]),
            resolveLayoutId(RemoteKeys.selected.lfo1Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",
            RemoteKeys.selected.isEnabled(Show201Lfo1NativeHigh2),
        )
    }
    /**
     * Reads index 3 of the LFO2 list, so that list needs at least four ids. The LFO2 configs are
     * never returned by getConfigByKey and can only be reached through these getters.
     */
    fun getLfo2AllPriceConfig() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[3]),
            resolveLayoutId(RemoteKeys.selected.lfo2Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
            RemoteKeys.selected.isEnabled(Show202Lfo2Native),
        )
    }
    /**
     * The last argument is the remote show flag for this position. Callers read it as cacheable to
     * decide whether the position is shown at all.
     */
    fun getLfo2FloorConfig() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[0]),
            resolveLayoutId(RemoteKeys.selected.lfo2Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
            RemoteKeys.selected.isEnabled(Show202Lfo2NativeHigh),
        )
    }
    fun getLfo2Floor1Config() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[1]),
            resolveLayoutId(RemoteKeys.selected.lfo2Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
            RemoteKeys.selected.isEnabled(Show202Lfo2NativeHigh1),
        )
    }
    fun getLfo2Floor2Config() = with(ConfigRegistry.pelleTix.get().languageConfig.lfo2AdConfig) {
        NativeConfig(
            AdUnitId.AdUnitIdSingle(nativeAdIds[2]),
            resolveLayoutId(RemoteKeys.selected.lfo2Layout),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",
            RemoteKeys.selected.isEnabled(Show202Lfo2NativeHigh2),
        )
    }
}
