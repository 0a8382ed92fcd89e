/*
 * First question screen: the base class loads the nativeQuestion1 ad into this screen's views,
 * then onCreate shows further native ads chosen by feature flags. If ShowQes2NativeFlag is on,
 * only the nativeQuestion2 ad is shown and nothing else runs. Otherwise, ShowQuestionScreenFlag
 * gates two independent requests: a full-screen native config for a fixed preload key, and a
 * native ad for onboarding page 0. For example, with QuestionScreen and Onb1 enabled but
 * Onb3NativeHigh disabled, only the page-0 request is made.
 */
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
import pelletix.config.FirstOpenInitializer
import app.config.FlagDefaults
import app.config.ShowOnb1NativeFlag.INSTANCE as ShowOnb1NativeFlag
import app.config.ShowOnb3NativeHighFlag.INSTANCE as ShowOnb3NativeHighFlag
import app.config.ShowQes2NativeFlag.INSTANCE as ShowQes2NativeFlag
import app.config.ShowQuestionScreenFlag.INSTANCE as ShowQuestionScreenFlag
import app.preload.OnboardingConfigs
import app.preload.OnboardingPreloader
import app.resources2.ViewResources

class VslTemplate2Question1Activity : VslTemplate2QuestionActivity() {
    override val nativeConfig: NativeConfig?
        get() = (FirstOpenInitializer.getConfig() as VslTemplate2Config).nativeQuestion1

    /**
     * The nullable cast lets a missing view come through as null, which makes the base onCreate
     * skip ad setup; a view of another type throws ClassCastException instead.
     */
    override val shimmerContainer: ShimmerFrameLayout?
        get() = findViewById(ResIdsNative.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?

    override val nativeAdView: FrameLayout?
        get() = findViewById(ViewResources.nativeAdView)

    /**
     * super.onCreate runs first, so the base class has already started its own native request
     * before any flag-driven ads here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flags = FlagDefaults.DEFAULT_FLAG
        val adProvider = AdManager
        if (flags.isEnabled(ShowQes2NativeFlag)) {
            AdShowHelper.showNative(
                adProvider.getInstance(),
                this,
                (FirstOpenInitializer.getConfig() as VslTemplate2Config).nativeQuestion2
            )
            return
        }
        if (flags.isEnabled(ShowQuestionScreenFlag)) {
            if (flags.isEnabled(ShowOnb3NativeHighFlag)) {
                AdShowHelper.showNative(
                    adProvider.getInstance(),
                    this,
                    OnboardingConfigs.buildFullScreenConfig(
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
                    )
                )
            }
            if (flags.isEnabled(ShowOnb1NativeFlag)) {
                // items[0] needs at least one onboarding item, and an empty list throws
                // IndexOutOfBoundsException; the index-0 layout and config match what the
                // onboarding pager builds for its first page.
                val nativeAdConfig =
                    (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[0].nativeAd
                // No native config when the first onboarding page has no ad ids
                val config = if (nativeAdConfig.nativeAdIds.isNotEmpty()) {
                    OnboardingConfigs.createOnboardingConfig(
                        0,
                        OnboardingPreloader.getOnboardingLayout(0),
                        nativeAdConfig.nativeAdIds
                    )
                } else {
                    null
                }
                AdShowHelper.showNative(
                    adProvider.getInstance(),
                    this,
                    config
                )
            }
        }
    }
}
