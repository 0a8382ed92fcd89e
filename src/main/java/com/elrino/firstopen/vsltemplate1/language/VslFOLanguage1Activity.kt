package com.elrino.firstopen.vsltemplate1.language

import adconfig.NativeAdConfigFactory
import adconfig.NativeAdConfigs
import adconfig.NativeAdLoader
import ad.preload.AdManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import appconfig.ConfigHolder
import featureflags.FeatureFlags
import featureflags.Lfo1Flag
import featureflags.Onboarding2FloorFlag
import featureflags.OnboardingFullScreenFlag
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import kotlinx.coroutines.launch
import pelletix.config.VslTemplate4Config
import android.support.v4.media.session.AnalyticsHolder

class VslFOLanguage1Activity : VslFOLanguageActivity() {
    
    /**
     * NativeConfig cho VSL Template 1
     * Sử dụng lfo1NativeConfig từ NativeAdConfigs
     */
    override val nativeConfig: NativeConfig
        get() = NativeAdConfigs.lfo1NativeConfig()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        lifecycleScope.launch {
        }
        
        val flag = FeatureFlags.remoteConfig.readBoolean(Lfo1Flag)
        if (flag) {
            lifecycleScope.launch {
            }
        }
        val flag2Floor = FeatureFlags.remoteConfig.readBoolean(Onboarding2FloorFlag)
        if (flag2Floor) {
            // Only the first onboarding entry is read; an empty list or an entry that is not
            // IOnboardingData throws here, and so does a config that is not VslTemplate4Config.
            val configment =
                (ConfigHolder.lazyConfig.value as VslTemplate4Config).onboardingConfig.data[0] as OnboardingConfig.IOnboardingData
            val config = configment.adConfig
            // With no native ad ids, no config is built and showNative receives null for this
            // floor.
            val fo = config.nativeAdIds.isNotEmpty()
            val nativeConfig = if (fo) {
                NativeAdConfigFactory.buildNativeConfig(
                    layoutId = 0,
                    preloadKey = NativeAdLoader.configForIndex(0),
                    adUnitIds = config.nativeAdIds
                )
            } else {
                null
            }
            AdShowHelper.showNative(AdManager.configStore.loadState(), this, nativeConfig)
        }
        // This check is independent of the 2-floor one, so both flags on means showNative runs
        // twice in onCreate.
        if (FeatureFlags.remoteConfig.readBoolean(OnboardingFullScreenFlag)) {
            val nativeConfig = NativeAdConfigFactory.createPreloadConfig(
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
            )
            AdShowHelper.showNative(
                AdManager.configStore.loadState(),
                this,
                nativeConfig
            )
        }
    }
    
    override fun onLanguageSelected(language: VslFOLanguageModel) {
        // With Lfo1Flag off, choosing a language neither logs nor navigates; the screen stays on
        // flow 1.
        val flag = FeatureFlags.remoteConfig.readBoolean(Lfo1Flag)
        if (flag) {
            AnalyticsHolder.analytics?.logEvent("complete_lfo1", null)
            navigateTo(VslFOLanguage2Activity::class.java)
        }
    }

    override fun onLanguageFlowComplete() {
        // complete_lfo1 is also logged on selection when Lfo1Flag is on, so it can appear twice
        // per run.
        AnalyticsHolder.analytics?.logEvent("complete_lfo1", null)
        AnalyticsHolder.analytics?.logEvent("complete_lfo_flow", null)
    }
}
