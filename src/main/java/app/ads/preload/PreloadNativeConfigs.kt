/*
 * Builds the NativeConfig for each LFO1 and LFO2 preload key. Every getter reads the lfo1 or lfo2
 * section of FirstOpenInitializer's config and picks one id from its nativeAdIds by position. It
 * resolves the layout from the matching AdConfigKeys.defaults layout id and passes the key plus
 * its enabled flag. Nothing is cached, so each call builds a new config from the values current at
 * that moment. getNativeConfigForKey maps a key string to an LFO1 getter, and the list helpers
 * group the getters in floor-first order.
 */
package app.ads.preload

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import app.remoteconfig.keys.AdConfigKeys
import pelletix.config.FirstOpenInitializer

/**
 * Factory native config cho cac preload key LFO1/LFO2.
 */
object PreloadNativeConfigs {

    /** FLOOR: slot 0. */
    fun getLfo1FloorConfig(): NativeConfig {
        // The !! throws NullPointerException if FirstOpenInitializer has not yet produced a
        // config, so every getter here needs that config set up before it is called.
        val lfo1 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo1
        val cfg  = AdConfigKeys.defaults
        // Position 0 of nativeAdIds; an empty list throws IndexOutOfBoundsException here.
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo1.nativeAdIds[0]),
            lfo1.resolveLayoutId(cfg.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
            cfg.lfo1FloorEnabled
        )
    }

    /** FLOOR_1: slot 1. */
    fun getLfo1Floor1Config(): NativeConfig {
        val lfo1 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo1
        val cfg  = AdConfigKeys.defaults
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo1.nativeAdIds[1]),
            lfo1.resolveLayoutId(cfg.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
            cfg.lfo1Floor1Enabled
        )
    }

    /** FLOOR_2: slot 2. */
    fun getLfo1Floor2Config(): NativeConfig {
        val lfo1 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo1
        val cfg  = AdConfigKeys.defaults
        // Position 2 needs at least three ids; with exactly three, this id and the one
        // getLfo1AllPriceConfig takes via last() are the same.
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo1.nativeAdIds[2]),
            lfo1.resolveLayoutId(cfg.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",
            cfg.lfo1Floor2Enabled
        )
    }

    /** ALL_PRICE: slot cuoi cung. */
    fun getLfo1AllPriceConfig(): NativeConfig {
        val lfo1 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo1
        val cfg  = AdConfigKeys.defaults
        // The id comes from last() rather than a fixed position, so it follows the list length:
        // with four ids it is position 3, with five it is position 4; an empty list throws
        // NoSuchElementException.
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo1.nativeAdIds.last()),
            lfo1.resolveLayoutId(cfg.lfo1LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
            cfg.lfo1AllPriceEnabled
        )
    }

    /**
     * Only the three LFO1 floor keys are matched by name; any other string, including the LFO1
     * all-price key and every LFO2 key, gets the LFO1 all-price config.
     */
    fun getNativeConfigForKey(preloadKey: String): NativeConfig = when (preloadKey) {
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1" -> getLfo1Floor1Config()
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR"   -> getLfo1FloorConfig()
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2" -> getLfo1Floor2Config()
        else                               -> getLfo1AllPriceConfig()
    }

    fun getLfo2FloorConfig(): NativeConfig {
        // Same pattern as the LFO1 getters, but reading the lfo2 section and the lfo2 layout id
        // and flags.
        val lfo2 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo2
        val cfg  = AdConfigKeys.defaults
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo2.nativeAdIds[0]),
            lfo2.resolveLayoutId(cfg.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
            cfg.lfo2FloorEnabled
        )
    }

    fun getLfo2Floor1Config(): NativeConfig {
        val lfo2 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo2
        val cfg  = AdConfigKeys.defaults
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo2.nativeAdIds[1]),
            lfo2.resolveLayoutId(cfg.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
            cfg.lfo2Floor1Enabled
        )
    }

    fun getLfo2Floor2Config(): NativeConfig {
        val lfo2 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo2
        val cfg  = AdConfigKeys.defaults
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo2.nativeAdIds[2]),
            lfo2.resolveLayoutId(cfg.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",
            cfg.lfo2Floor2Enabled
        )
    }

    fun getLfo2AllPriceConfig(): NativeConfig {
        val lfo2 = FirstOpenInitializer.getConfig()!!.languageConfig.lfo2
        val cfg  = AdConfigKeys.defaults
        // Unlike the LFO1 all-price getter, this takes fixed position 3, so lfo2's nativeAdIds
        // needs at least four entries, and any entries after the fourth are not used by these
        // getters.
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(lfo2.nativeAdIds[3]),
            lfo2.resolveLayoutId(cfg.lfo2LayoutId),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
            cfg.lfo2AllPriceEnabled
        )
    }

    /** The LFO1 configs, floors first; NativeAdPreloader skips those whose flag is off. */
    fun lfo1Requests(): List<NativeConfig> =
        listOf(getLfo1FloorConfig(), getLfo1Floor1Config(), getLfo1Floor2Config(), getLfo1AllPriceConfig())

    /** The LFO2 configs (the second language screen), floors first. */
    fun languageDupRequests(): List<NativeConfig> =
        listOf(getLfo2FloorConfig(), getLfo2Floor1Config(), getLfo2Floor2Config(), getLfo2AllPriceConfig())

    /** The LFO2 floor config alone. */
    fun languageDupFloorRequests(): List<NativeConfig> = listOf(getLfo2FloorConfig())
}
