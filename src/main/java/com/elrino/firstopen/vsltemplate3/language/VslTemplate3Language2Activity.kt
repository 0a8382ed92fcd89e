/*
 * Second language screen of the third template, reached from the first when Language2ScreenFlag is
 * on. getNativeConfig repeats the first screen's selection with the LFO2 flags, keys and configs:
 * a loaded floor native wins, then one still preloading, then the all-price unit.
 * onPostLanguageSetup logs the LFO2 and flow completion events.
 */
package com.elrino.firstopen.vsltemplate3.language

import ad.preload.AdManager
import android.support.v4.media.session.f_2
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import app.ads.preload.PreloadNativeConfigs
import app.ads.preload.NativePreloader
import app.remoteconfig.keys.ShowLfo2Native.INSTANCE as Lfo2NativeAllPriceFlag
import app.remoteconfig.keys.ShowLfo2NativeHigh1.INSTANCE as Lfo2NativeHighFloor1Flag
import app.remoteconfig.keys.ShowLfo2NativeHigh2.INSTANCE as Lfo2NativeHighFloor2Flag
import app.remoteconfig.keys.ShowLfo2NativeHigh.INSTANCE as Lfo2NativeHighFloorFlag
import app.remoteconfig.keys.AdConfigKeys.defaults as VslTemplate3Flags

class VslTemplate3Language2Activity : VslTemplate3LanguageActivity() {

    /**
     * Null when all four LFO2 flags are off. Every hasPreloadedNative check runs before any
     * isPreloading check, so a loaded _2 native is chosen over a base one still loading.
     */
    override fun getNativeConfig(): NativeConfig? {
        return if (VslTemplate3Flags.readBoolean(Lfo2NativeHighFloorFlag) ||
            VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor1Flag) ||
            VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor2Flag) ||
            VslTemplate3Flags.readBoolean(Lfo2NativeAllPriceFlag)
        ) {
            val freeNativeAdUnitId =
                if (NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                    PreloadNativeConfigs.getLfo2FloorConfig()
                } else if (NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                    PreloadNativeConfigs.getLfo2Floor1Config()
                } else if (NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                    PreloadNativeConfigs.getLfo2Floor2Config()
                } else {
                    val adManager = AdManager.getInstance()
                    if (adManager.isPreloading("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                        PreloadNativeConfigs.getLfo2FloorConfig()
                    } else if (adManager.isPreloading("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                        PreloadNativeConfigs.getLfo2Floor1Config()
                    } else if (adManager.isPreloading(
                            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2"
                        )
                    ) {
                        PreloadNativeConfigs.getLfo2Floor2Config()
                    } else {
                        null
                    }
                }

            val nativeDefaultConfig = PreloadNativeConfigs.getLfo2AllPriceConfig()

            // Example: with nothing loaded or loading and Lfo2NativeHighFloorFlag on, the result
            // is AdUnitIdDouble(base floor id, all-price id). With only the all-price flag on and
            // no floor, the all-price id is used alone. A found floor with the all-price flag off
            // keeps its own id. Both casts throw unless the config holds AdUnitIdSingle.
            val adUnitId =
                if (freeNativeAdUnitId != null) {
                    if (VslTemplate3Flags.readBoolean(Lfo2NativeAllPriceFlag)) {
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
                } else if (VslTemplate3Flags.readBoolean(Lfo2NativeHighFloorFlag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor1Flag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor2Flag)
                ) {
                    AdUnitId.AdUnitIdDouble(
                        PreloadNativeConfigs.getLfo2FloorConfig().adUnitId.let {
                            (it as AdUnitId.AdUnitIdSingle).adUnitId
                        },
                        nativeDefaultConfig.adUnitId.let {
                            (it as AdUnitId.AdUnitIdSingle).adUnitId
                        }
                    )
                } else {
                    nativeDefaultConfig.adUnitId
                }

            // The fallback preload key PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE goes with the all-price
            // layout when no floor config was chosen.
            NativeConfig(
                adUnitId,
                freeNativeAdUnitId?.layoutId ?: nativeDefaultConfig.layoutId,
                preloadKey = freeNativeAdUnitId?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
                cacheable = VslTemplate3Flags.readBoolean(Lfo2NativeHighFloorFlag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor1Flag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor2Flag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeAllPriceFlag)
            )
        } else {
            null
        }
    }

    /**
     * Unlike the first screen, no complete_lfo1 event is logged here. Both calls are skipped when
     * the logger reference is null.
     */
    override fun onPostLanguageSetup() {
        f_2.a?.logEvent("complete_lfo2", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }
}
