/*
 * First screen of a two-step language picker, built on the shared language activity. It takes its
 * native config from the first-screen preload config. On creation it reads several flags through
 * FlagDefaults.DEFAULT_FLAG and hands native configs for later screens to AdShowHelper.showNative.
 * EnableLanguageDupFlag decides both whether ActivityInitCoroutine runs and whether picking a
 * language moves on to the second screen.
 */
package com.elrino.firstopen.vsltemplate2.language

import android.os.Bundle
import android.support.v4.media.session.f_2
import androidx.lifecycle.lifecycleScope
import ad.preload.AdManager
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import pelletix.config.FirstOpenInitializer
import app.config.EnableLanguageDupFlag.INSTANCE as EnableLanguageDupFlag
import app.config.FlagDefaults
import app.config.ShowOnb1NativeFlag.INSTANCE as ShowOnb1NativeFlag
import app.config.ShowOnb3NativeHighFlag.INSTANCE as ShowOnb3NativeHighFlag
import app.config.ShowQes1NativeFlag.INSTANCE as ShowQes1NativeFlag
import app.config.ShowQuestionScreenFlag.INSTANCE as ShowQuestionScreenFlag
import kotlinx.coroutines.launch
import app.firstopen.language.ActivityInitCoroutine
import app.preload.OnboardingConfigs
import app.preload.OnboardingPreloader
import app.preload.PreloadConfigs
import pelletix.config.VslTemplate4Config

class VslTemplate2Language1Activity : VslTemplate2LanguageActivity() {
    override fun getNativeConfig(): NativeConfig {
        return PreloadConfigs.getLfo1Config()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { }
        // When this flag is off, the coroutine never starts and onLanguageSelected does nothing,
        // so the second screen is left out of the flow.
        if (FlagDefaults.DEFAULT_FLAG.readBoolean(EnableLanguageDupFlag)) {
            // The second language screen's native is preloaded while this one is shown.
            lifecycleScope.launch { ActivityInitCoroutine(this@VslTemplate2Language1Activity).execute() }
        }

        // The question-screen flag picks one of two exclusive branches: the question native only,
        // or the onboarding natives.
        if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowQuestionScreenFlag)) {
            if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowQes1NativeFlag)) {
                val preloadStore = AdManager.getInstance()
                // This cast needs the initializer config to be a VslTemplate2Config, otherwise it
                // throws ClassCastException.
                val config = FirstOpenInitializer.getConfig() as VslTemplate2Config
                AdShowHelper.showNative(preloadStore, this, config.nativeQuestion1)
            }
        } else {
            if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb1NativeFlag)) {
                val config = FirstOpenInitializer.getConfig() as VslTemplate4Config
                // Needs at least one onboarding item, and the first one must be an
                // IOnboardingData.
                val onboardingConfig = config.onboardingConfig.items[0] as OnboardingConfig.IOnboardingData
                val adConfig = onboardingConfig.adConfig
                // An empty ad-id list yields a null config, and that null is passed on to
                // showNative unchanged.
                val nativeConfig = if (adConfig.nativeAdIds.isNotEmpty()) {
                    OnboardingConfigs.createOnboardingConfig(0, OnboardingPreloader.getOnboardingLayout(0), adConfig.nativeAdIds)
                } else {
                    null
                }
                AdShowHelper.showNative(AdManager.getInstance(), this, nativeConfig)
            }
            // This check is independent of ShowOnb1NativeFlag, so both natives can be handed over
            // in the same call.
            if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHighFlag)) {
                AdShowHelper.showNative(
                    AdManager.getInstance(),
                    this,
                    OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                )
            }
        }
    }

    override fun onLanguageSelected(language: VslTemplate2LanguageModel) {
        if (FlagDefaults.DEFAULT_FLAG.readBoolean(EnableLanguageDupFlag)) {
            // Only the first screen's event is logged here, because the second screen logs its own
            // completion and the flow's.
            f_2.a?.logEvent("complete_lfo1", null)
            navigateTo(VslTemplate2Language2Activity::class.java)
        }
    }

    /**
     * Used when this screen ends the flow, so it logs the screen event and the flow event. The ?.
     * skips logging while f_2.a is null.
     */
    override fun logCompletionEvent() {
        f_2.a?.logEvent("complete_lfo1", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
    }
}
