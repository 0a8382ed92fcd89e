/*
 * Builds the onboarding pager from the VslTemplate2 onboarding items, turning each item into
 * either a native-ad content page or a full-screen ad page keyed by its position. updateUI checks
 * that the layout has both the pager and the dots indicator, lets the base class run, then binds
 * the indicator to the pager. setupPages marks onboarding as completed in the prefs manager. It
 * then passes the launching intent's extras, plus the stored language code, to
 * FirstOpenInitializer.onInitialize.
 */
package com.elrino.firstopen.vsltemplate2.onboarding

import android.os.Bundle
import android.support.v4.media.session.f_2
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import pelletix.config.FirstOpenInitializer
import prefs.ConfigManager
import app.onboarding2.OnboardingAdFullScreenFragment
import app.onboarding2.OnboardingNativeFragment
import pager.OnboardingPage
import zaltano.photomanager.securegallery.R
import app.preload.OnboardingConfigs
import app.preload.OnboardingPreloader
import prefs.VslPrefsManager
import app.resources2.ViewResources

/**
 * Onboarding screen whose pages come from the VslTemplate2 onboarding config; the cast in
 * onboardingConfig throws if FirstOpenInitializer holds another config type.
 */
class VslTemplate2OnboardingActivity : FOCoreOnboardingActivity() {
    /**
     * Read once, on first access from createPages, and kept for the activity's lifetime.
     */
    private val onboardingConfig by lazy { (FirstOpenInitializer.getConfig() as VslTemplate2Config).onboardingConfig }

    override fun getLayoutRes(): Int = R.layout.activity_onboarding

    override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    /**
     * Page order follows config item order; each item's index becomes the page id and also selects
     * the preloaded layout and config for that slot, so item 2 gets id 2L and layout index 2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createPages(): ArrayList<OnboardingPage> {
        return onboardingConfig.items.mapIndexed { index, screenType ->
            when (screenType) {
                is OnboardingConfig.IOnboardingData.OnboardingContent -> {
                    // The same config object goes both into the page and into buildNativeAd, so
                    // the page and its native ad share one index, layout and set of ad ids.
                    val adIds = screenType.nativeAd.nativeAdIds
                    val config = OnboardingConfigs.createOnboardingConfig(
                        index,
                        OnboardingPreloader.getOnboardingLayout(index),
                        adIds
                    )
                    OnboardingPage(
                        OnboardingNativeFragment().apply {
                            arguments = bundleOf("ARG_SCREEN_TYPE" to screenType)
                        },
                        index.toLong(),
                        config,
                        buildNativeAd(config)
                    )
                }

                is OnboardingConfig.IOnboardingData.OnboardingAdFullScreen -> {
                    // Full-screen ad pages carry no onboarding config and no native ad, but the
                    // fragment still receives its item under the same "ARG_SCREEN_TYPE" key.
                    OnboardingPage(
                        OnboardingAdFullScreenFragment().apply {
                            arguments = bundleOf("ARG_SCREEN_TYPE" to screenType)
                        },
                        index.toLong(),
                        null,
                        null
                    )
                }

                else -> throw IllegalStateException(
                    "No type declare for ${screenType::class.java.simpleName}"
                )
            }
        } as ArrayList<OnboardingPage>
    }

    /**
     * The completed flag is written before control passes to FirstOpenInitializer; the event is
     * logged only when f_2.a is non-null.
     */
    override fun setupPages() {
        f_2.a?.logEvent("complete_ob_flow", null)
        val helper = ConfigManager
        helper.getPrefsManager().setOnboardingCompleted()

        // Without intent extras, an empty bundle is used, so the initializer still receives the
        // language code key.
        val extras = intent.extras ?: bundleOf()
        FirstOpenInitializer.onInitialize(this, extras.apply {
            putString("ARG_KEY_SELECTED_LANGUAGE_CODE", helper.getPrefsManager().getLanguageCode())
        })
    }

    override fun getViewPager(): ViewPager {
        return findViewById(ViewResources.viewPagerOnboarding)
    }

    fun getIndicator(): DotsIndicator {
        return findViewById<DotsIndicator>(ViewResources.indicatorPageOnboarding)
    }

    /**
     * Both ids are checked before super.updateUI, so a layout missing either fails with an
     * IllegalArgumentException that names the id; the indicator is attached only after the base
     * class has finished.
     */
    override fun updateUI(savedInstanceState: Bundle?) {
        require(findViewById<View>(ViewResources.viewPagerOnboarding) != null) {
            "Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml"
        }
        require(findViewById<View>(ViewResources.indicatorPageOnboarding) != null) {
            "Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml"
        }
        super.updateUI(savedInstanceState)
        getIndicator().attachTo(getViewPager())
    }
}
