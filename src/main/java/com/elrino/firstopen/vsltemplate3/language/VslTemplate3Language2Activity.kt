package com.elrino.firstopen.vsltemplate3.language

import ad.preload.AdManager
import android.support.v4.media.session.f_2
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import nativeads.LanguageNativeConfigs
import nativeads.PreloadAds
import template3flags.Lfo2NativeAllPriceFlag
import template3flags.Lfo2NativeHighFloor1Flag
import template3flags.Lfo2NativeHighFloor2Flag
import template3flags.Lfo2NativeHighFloorFlag
import template3flags.VslTemplate3Flags

/**
 * Second language screen; mirrors the first with LFO2 keys and configs.
 */
class VslTemplate3Language2Activity : VslTemplate3LanguageActivity() {

    override fun getNativeConfig(): NativeConfig? {
        return if (VslTemplate3Flags.readBoolean(Lfo2NativeHighFloorFlag) ||
            VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor1Flag) ||
            VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor2Flag) ||
            VslTemplate3Flags.readBoolean(Lfo2NativeAllPriceFlag)
        ) {
            val freeNativeAdUnitId =
                if (PreloadAds.hasPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                    LanguageNativeConfigs.lfo2HighFloorConfig()
                } else if (PreloadAds.hasPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                    LanguageNativeConfigs.lfo2HighFloor1Config()
                } else if (PreloadAds.hasPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                    LanguageNativeConfigs.lfo2HighFloor2Config()
                } else {
                    val adManager = AdManager.store
                    if (adManager.preloader().isPreloading("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                        LanguageNativeConfigs.lfo2HighFloorConfig()
                    } else if (adManager.preloader().isPreloading("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                        LanguageNativeConfigs.lfo2HighFloor1Config()
                    } else if (adManager.preloader().isPreloading(
                            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2"
                        )
                    ) {
                        LanguageNativeConfigs.lfo2HighFloor2Config()
                    } else {
                        null
                    }
                }

            val nativeDefaultConfig = LanguageNativeConfigs.lfo2AllPriceConfig()

            val adUnitId =
                if (freeNativeAdUnitId != null) {
                    // With the all-price flag the matched high-floor id is paired with the
                    // all-price id as two floors; both must be single ids or the casts throw.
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
                        LanguageNativeConfigs.lfo2HighFloorConfig().adUnitId.let {
                            (it as AdUnitId.AdUnitIdSingle).adUnitId
                        },
                        nativeDefaultConfig.adUnitId.let {
                            (it as AdUnitId.AdUnitIdSingle).adUnitId
                        }
                    )
                } else {
                    nativeDefaultConfig.adUnitId
                }

            NativeConfig(
                adUnitId,
                freeNativeAdUnitId?.layoutId ?: nativeDefaultConfig.layoutId,
                freeNativeAdUnitId?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
                VslTemplate3Flags.readBoolean(Lfo2NativeHighFloorFlag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor1Flag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeHighFloor2Flag) ||
                    VslTemplate3Flags.readBoolean(Lfo2NativeAllPriceFlag)
            )
        } else {
            null
        }
    }

    /**
     * Reaching this screen's setup ends the language flow, so both the screen and the flow
     * completion are logged.
     */
    override fun onPostLanguageSetup() {
        f_2.a?.logEvent("complete_lfo2", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }
}
