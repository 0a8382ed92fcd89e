package com.elrino.firstopen.vsltemplate2.question

import app.res2.ResIdsNative
import ad.preload.AdManager
import android.os.Bundle
import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.VslTemplate4Config
import container.AppContainer
import app.config.FlagDefaults
import app.config.ShowOnb1NativeFlag
import app.config.ShowOnb3NativeHighFlag
import app.config.ShowQes2NativeFlag
import app.config.ShowQuestionScreenFlag
import app.preload.OnboardingConfigs
import app.preload.OnboardingPreloader
import app.resources2.ViewResources

/**
 * First question screen; besides its own native ad it preloads ads for whichever screen the flags
 * say comes next.
 */
class VslTemplate2Question1Activity : VslTemplate2QuestionActivity() {
    override val nativeConfig: NativeConfig?
        get() = (AppContainer.config as VslTemplate2Config).nativeQuestion1

    override val shimmerContainer: ShimmerFrameLayout?
        get() = findViewById(ResIdsNative.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?

    override val nativeAdView: FrameLayout?
        get() = findViewById(ViewResources.nativeAdView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flags = FlagDefaults.manager
        val adProvider = AdManager.provider
        // When the second question screen is enabled, only its native ad is preloaded and the
        // onboarding preloads are skipped.
        if (flags.isEnabled(ShowQes2NativeFlag)) {
            AdShowHelper.preloadNative(
                adProvider.get(),
                this,
                (AppContainer.config as VslTemplate2Config).nativeQuestion2
            )
            return
        }
        if (flags.isEnabled(ShowQuestionScreenFlag)) {
            // Onboarding preloads apply only when the question screen flag is on.
            if (flags.isEnabled(ShowOnb3NativeHighFlag)) {
                AdShowHelper.preloadNative(
                    adProvider.get(),
                    this,
                    OnboardingConfigs.buildFullScreenConfig(
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
                    )
                )
            }
            if (flags.isEnabled(ShowOnb1NativeFlag)) {
                val nativeAdConfig =
                    (AppContainer.config as VslTemplate4Config).onboardingConfig.screens[0].nativeAdConfig
                // No native config when the first onboarding page has no ad ids
                val config = if (nativeAdConfig.adIds.isNotEmpty()) {
                    OnboardingConfigs.createOnboardingConfig(
                        0,
                        OnboardingPreloader.getOnboardingLayout(0),
                        nativeAdConfig.adIds
                    )
                } else {
                    null
                }
                AdShowHelper.preloadNative(
                    adProvider.get(),
                    this,
                    config
                )
            }
        }
    }
}
