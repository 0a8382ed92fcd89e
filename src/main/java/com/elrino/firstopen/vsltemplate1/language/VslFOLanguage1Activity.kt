/*
 * First language screen. On creation it can show up to two native ads through AdShowHelper, each
 * gated by its own remote boolean flag: one is built from the first onboarding item's native ad
 * IDs and one from a fixed preload key. When EnableLanguageDup is on, picking a language logs
 * completion and opens VslFOLanguage2Activity. The next button, wired in the base class, calls
 * onLanguageFlowComplete.
 */
package com.elrino.firstopen.vsltemplate1.language

import adconfig.NativeAdConfigFactory
import adconfig.NativeAdConfigs
import adconfig.NativeAdLoader
import ad.preload.AdManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import pelletix.config.FirstOpenInitializer
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableLanguageDup
import app.remoteconfig.keys.ShowOnb1NativeHigh
import app.remoteconfig.keys.ShowOnb3NativeHigh
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import kotlinx.coroutines.launch
import pelletix.config.VslTemplate4Config
import android.support.v4.media.session.f_2

class VslFOLanguage1Activity : VslFOLanguageActivity() {
    
    /**
     * NativeConfig cho VSL Template 1
     * Sử dụng lfo1NativeConfig từ NativeAdConfigs
     */
    override fun getNativeConfig(): NativeConfig =
        NativeAdConfigs.lfo1NativeConfig()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        lifecycleScope.launch {
        }
        
        val flag = AdConfigKeys.defaults.readBoolean(EnableLanguageDup.INSTANCE)
        if (flag) {
            lifecycleScope.launch {
            }
        }
        val flag2Floor = AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh.INSTANCE)
        if (flag2Floor) {
            // Requires FirstOpenInitializer's config to be a VslTemplate4Config whose first
            // onboarding item is an IOnboardingData; the casts throw otherwise.
            val configment =
                (FirstOpenInitializer.configLazy.value as VslTemplate4Config).onboardingConfig.items[0] as OnboardingConfig.IOnboardingData
            val config = configment.adConfig
            val fo = config.nativeAdIds.isNotEmpty()
            // With an empty nativeAdIds list, null is passed to showNative instead of a config
            // with no IDs.
            val nativeConfig = if (fo) {
                NativeAdConfigFactory.buildNativeConfig(
                    index = 0,
                    layoutId = NativeAdLoader.configForIndex(0),
                    adUnitIds = config.nativeAdIds
                )
            } else {
                null
            }
            AdShowHelper.showNative(AdManager.getInstance(), this, nativeConfig)
        }
        // This check is independent of the block above, so with both flags on, showNative runs
        // twice with two different configs.
        if (AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh.INSTANCE)) {
            val nativeConfig = NativeAdConfigFactory.createPreloadConfig(
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
            )
            AdShowHelper.showNative(
                AdManager.getInstance(),
                this,
                nativeConfig
            )
        }
    }
    
    override fun onLanguageSelected(language: VslFOLanguageModel) {
        val flag = AdConfigKeys.defaults.readBoolean(EnableLanguageDup.INSTANCE)
        // With the flag off, this override does nothing, and the screen stays until the next
        // button is pressed.
        if (flag) {
            f_2.a?.logEvent("complete_lfo1", null)
            navigateTo(VslFOLanguage2Activity::class.java)
        }
    }

    override fun onLanguageFlowComplete() {
        // Logs both the lfo1 and the whole-flow completion events; each call is skipped when f_2.a
        // is null.
        f_2.a?.logEvent("complete_lfo1", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }
}
