/*
 * Builds NativeConfig objects for the two language screens from the languageConfig of the
 * VslTemplate4Config held by FirstOpenInitializer. The LFO2 getters differ only in id index,
 * preload key and enabling flag. OnboardingPreloader uses the floor-2 and all-price configs when
 * it loads LFO2 ads. getLfo1Config instead chooses between one id and a multi-floor unit.
 */
package app.preload

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import app.config.FlagDefaults
import app.config.LayoutNativeAdsLanguage1.INSTANCE as LayoutNativeAdsLanguage1
import app.config.ShowLfo1NativeFlag.INSTANCE as ShowLfo1NativeFlag
import app.config.ShowLfo1NativeHighFlag.INSTANCE as ShowLfo1NativeHighFlag
import app.config.ShowLfo2NativeFlag.INSTANCE as ShowLfo2NativeFlag
import app.config.ShowLfo2NativeHigh1Flag.INSTANCE as ShowLfo2NativeHigh1Flag
import app.config.ShowLfo2NativeHigh2Flag.INSTANCE as ShowLfo2NativeHigh2Flag
import app.config.ShowLfo2NativeHighFlag.INSTANCE as ShowLfo2NativeHighFlag

/**
 * Builds native ad configs for the language screens. Each LFO2 config takes a fixed index into
 * lfo2.nativeAdIds, so that list needs at least four entries.
 */
object PreloadConfigs {

    /**
     * LFO2 layouts come from the stored template value, while the LFO1 layout comes from its own
     * layout flag.
     */
    fun getLfo2FloorConfig(): NativeConfig {
        val adConfig =
            (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2
        // Index 0 is enabled by ShowLfo2NativeHighFlag. The other getters pair index 1 with High1,
        // index 2 with High2, and index 3 with the plain LFO2 flag.
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[0]),
            adConfig.resolveLayoutId(FlagDefaults.DEFAULT_FLAG.storedTemplate),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
            FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHighFlag)
        )
    }
    fun getLfo2Floor1Config(): NativeConfig {
        val adConfig =
            (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[1]),
            adConfig.resolveLayoutId(FlagDefaults.DEFAULT_FLAG.storedTemplate),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
            FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh1Flag)
        )
    }

    fun getLfo2Floor2Config(): NativeConfig {
        val adConfig =
            (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[2]),
            adConfig.resolveLayoutId(FlagDefaults.DEFAULT_FLAG.storedTemplate),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",
            FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeHigh2Flag)
        )
    }

    fun getLfo2AllPriceConfig(): NativeConfig {
        val adConfig =
            (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo2
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(adConfig.nativeAdIds[3]),
            adConfig.resolveLayoutId(FlagDefaults.DEFAULT_FLAG.storedTemplate),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
            FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeFlag)
        )
    }

    fun getLfo1Config(): NativeConfig {
        val adConfig =
            (FirstOpenInitializer.getConfig() as VslTemplate4Config).languageConfig.lfo1

        val useBanner = FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo1NativeHighFlag)

        // With the flag on, every id is kept, so a list of three gives a triple unit. With it off,
        // only the second id is used, so nativeAdIds needs at least two entries.
        val ids = if (useBanner) {
            adConfig.nativeAdIds.toTypedArray()
        } else {
            arrayOf(adConfig.nativeAdIds[1])
        }

        // Two or three ids become a multi-floor unit, otherwise only the first id is used
        val adUnitId = when (ids.size) {
            // Reached only when the flag is on and nativeAdIds is empty.
            0 -> throw Throwable("No ad unit id provided")
            2 -> AdUnitId.AdUnitIdDouble(ids[0], ids[1])
            3 -> AdUnitId.AdUnitIdTriple(ids[0], ids[1], ids[2])
            else -> AdUnitId.AdUnitIdSingle(ids[0])
        }

        // A null layout flag falls back to LayoutNativeAdsLanguage1's default before the layout id
        // is resolved.
        return NativeConfig(
            adUnitId,
            adConfig.resolveLayoutId(
                FlagDefaults.DEFAULT_FLAG.readEnum(LayoutNativeAdsLanguage1)
                    ?: LayoutNativeAdsLanguage1.defaultValue
            ),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1",
            FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo1NativeFlag)
        )
    }
}
