package com.elrino.firstopen.vsltemplate3.language

import ad.preload.AdManager
import adsupport.TemplateNativeConfigs
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.f_2
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.vsltemplate3.VslTemplate3Config
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nativeads.LanguageNativeConfigs
import nativeads.NativeConfigFactory
import nativeads.PreloadAds
import template3flags.Language2ScreenFlag
import template3flags.Lfo1NativeAllPriceFlag
import template3flags.Lfo1NativeHighFloor1Flag
import template3flags.Lfo1NativeHighFloor2Flag
import template3flags.Lfo1NativeHighFloorFlag
import template3flags.Lfo2NativePreloadFlag
import template3flags.Lfo2NativePreloadHighFloorFlag
import template3flags.OnboardingFullScreenNativeFlag
import template3flags.VslTemplate3Flags
import template3holder.VslTemplate3Holder

/**
 * First language screen; picks its native ad from whichever LFO1 high-floor key has already loaded
 * or is still loading.
 */
class VslTemplate3Language1Activity : VslTemplate3LanguageActivity() {

    override fun getNativeConfig(): NativeConfig? {
        return if (VslTemplate3Flags.readBoolean(Lfo1NativeHighFloorFlag) || VslTemplate3Flags.readBoolean(
                Lfo1NativeHighFloor1Flag
            ) || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor2Flag) || VslTemplate3Flags.readBoolean(
                Lfo1NativeAllPriceFlag
            )
        ) {
            // Loaded keys win over loading ones, and within each group the order is base, then _1,
            // then _2; null means none of the three is in flight.
            val freeNativeAdUnitId =
                if (PreloadAds.hasPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")) {
                    LanguageNativeConfigs.lfo1HighFloorConfig()
                } else if (PreloadAds.hasPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1")) {
                    LanguageNativeConfigs.lfo1HighFloor1Config()
                } else if (PreloadAds.hasPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2")) {
                    LanguageNativeConfigs.lfo1HighFloor2Config()
                } else {
                    val adManager = AdManager.store
                    if (adManager.preloader().isPreloading("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")) {
                        LanguageNativeConfigs.lfo1HighFloorConfig()
                    } else if (adManager.preloader().isPreloading("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1")) {
                        LanguageNativeConfigs.lfo1HighFloor1Config()
                    } else if (adManager.preloader().isPreloading(
                            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2"
                        )
                    ) {
                        LanguageNativeConfigs.lfo1HighFloor2Config()
                    } else {
                        null
                    }
                }
            val nativeDefaultConfig = LanguageNativeConfigs.lfo1AllPriceConfig()

            val adUnitId =
                if (freeNativeAdUnitId != null) {
                    // With the all-price flag the matched high-floor id and the all-price id are
                    // loaded as two floors; both configs must hold single ids or the casts throw.
                    if (VslTemplate3Flags.readBoolean(Lfo1NativeAllPriceFlag)) {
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
                } else if (VslTemplate3Flags.readBoolean(Lfo1NativeHighFloorFlag)
                    || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor1Flag)
                    || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor2Flag)
                ) {
                    AdUnitId.AdUnitIdDouble(
                        LanguageNativeConfigs.lfo1HighFloorConfig().adUnitId.let {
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
                freeNativeAdUnitId?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
                VslTemplate3Flags.readBoolean(Lfo1NativeHighFloorFlag) || VslTemplate3Flags.readBoolean(
                    Lfo1NativeHighFloor1Flag
                ) || VslTemplate3Flags.readBoolean(Lfo1NativeHighFloor2Flag) || VslTemplate3Flags.readBoolean(
                    Lfo1NativeAllPriceFlag
                )
            )
        } else {
            null
        }
    }

    override fun onLanguageSelected(language: FOLanguage) {
        language as VslTemplate3LanguageModel
        // Logs completion and moves on only when the second language screen is enabled; otherwise
        // nothing happens here.
        if (VslTemplate3Flags.readBoolean(Language2ScreenFlag)) {
            f_2.a?.logEvent("complete_lfo1", null)
            navigateTo(VslTemplate3Language2Activity::class.java)
        }
    }

    override fun onPostLanguageSetup() {
        f_2.a?.logEvent("complete_lfo1", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // When the full-screen onboarding flow emits true, the cross-process flag is updated
            // so other processes see the full-screen onboarding choice.
            FullScrOBFlow.observe(this@VslTemplate3Language1Activity).collect {
                if (it) {
                    CrossProcessFlag.update(this@VslTemplate3Language1Activity) {
                        copy(showFullObscreen = true)
                    }
                }
            }
        }
        if (VslTemplate3Flags.readBoolean(Language2ScreenFlag)) {
            lifecycleScope.launch {
                BackgroundRedirectToOnboard.observe(this@VslTemplate3Language1Activity).collect {
                }
            }
        }
        // Preload initialisation runs on the IO dispatcher once per process; the activity is
        // passed as its context.
        if (!PreloadAds.isInitialized()) {
            lifecycleScope.launch(Dispatchers.IO) {
                PreloadAds.initialize(
                    object : RemoteConfigInfo {
                        override fun getRemoteConfig(): FirebaseRemoteConfig {
                            return FirebaseRemoteConfig.getInstance()
                        }

                        override fun getContext(): Context {
                            return this@VslTemplate3Language1Activity
                        }
                    }
                )
            }
        }

        val adManager = AdManager.store
        if (VslTemplate3Flags.readBoolean(OnboardingFullScreenNativeFlag)) {
            AdShowHelper.preload(adManager.preloader(), this,
                NativeConfigFactory.forPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
        }
        // With both LFO2 preload flags on, this block always ends in a NullPointerException during
        // onCreate.
        if (VslTemplate3Flags.readBoolean(Lfo2NativePreloadFlag) && VslTemplate3Flags.readBoolean(Lfo2NativePreloadHighFloorFlag)) {
            adManager.preloader()
            TemplateNativeConfigs.nativeConfigOf(VslTemplate3Holder.instance.getConfig() as VslTemplate3Config)
            throw NullPointerException()
        }
    }
}
