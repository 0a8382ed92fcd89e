/*
 * Runs the onboarding screen of the first-open flow. It turns the configured onboarding items into
 * pager pages and checks that the layout has the pager and the dots indicator. When setupPages
 * runs, it marks first open done and passes control to FirstOpenInitializer with the stored
 * language code. The onboarding config is read once through configLazy, first forced by
 * getLayoutRes and then reused by createPages. Content pages carry a native ad config and
 * controller built for their index, while full-screen pages carry neither.
 */
package com.elrino.firstopen.vsltemplate1.onboarding

import adconfig.NativeAdConfigFactory
import adconfig.NativeAdLoader
import android.os.Bundle
import android.support.v4.media.session.f_2
import androidx.viewpager.widget.ViewPager
import prefs.ConfigManager
import androidx.core.os.bundleOf
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import pelletix.config.FirstOpenInitializer
import app.onboarding.ContentOnboardingFragment
import app.onboarding.FullScreenOnboardingFragment
import pager.OnboardingPage
import zaltano.photomanager.securegallery.R
import prefs.VslPrefsManager
import pelletix.config.VslTemplate4Config
import app.resources2.ViewResources

class VslFOOnboardingActivity : FOCoreOnboardingActivity() {

    /**
     * Throws ClassCastException on first access if the global config is not a VslTemplate4Config.
     * Later reads reuse the same onboardingConfig.
     */
    val configLazy = lazy {
        (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig
    }

    override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getInstance()
    }

    override fun getLayoutRes(): Int {
        // Loads the onboarding config before handing out the layout
        configLazy.value
        return R.layout.activity_onboarding
    }

    override fun createPages(): ArrayList<OnboardingPage> {
        // Each item's list index is both its page position and its native ad index. For example,
        // items [content, full-screen, content] give positions 0, 1 and 2, with native configs
        // built only for 0 and 2.
        return configLazy.value.items.mapIndexed { index, data ->
            when (data) {
                is OnboardingConfig.IOnboardingData.OnboardingAdFullScreen -> {
                    OnboardingPage(page = FullScreenOnboardingFragment().apply {
                        arguments = bundleOf(
                            "ARG_SCREEN_TYPE" to data
                        )
                    }, position = index.toLong(), nativeAd = null, nativeAdController = null)
                }

                is OnboardingConfig.IOnboardingData.OnboardingContent -> {
                    val type = NativeAdConfigFactory.buildNativeConfig(
                        index,
                        NativeAdLoader.configForIndex(index),
                        data.nativeAd.nativeAdIds
                    )
                    OnboardingPage(
                        page = ContentOnboardingFragment().apply {
                            arguments = bundleOf(
                                "ARG_SCREEN_TYPE" to data
                            )
                        },
                        position = index.toLong(),
                        nativeAd = type,
                        nativeAdController = buildNativeAd(type)
                    )
                }

                else -> {
                    // Any item type other than the two handled cases stops page creation, with the
                    // item's class name in the message.
                    throw IllegalStateException("No type declare for " + data::class.java.simpleName)
                }
            }
        } as ArrayList<OnboardingPage>
    }

    override fun setupPages() {
        // The event is logged only when f_2.a is not null, but first open is marked done either
        // way.
        val analytics = f_2.a
        analytics?.logEvent("complete_ob_flow", null)
        val prefsManager = ConfigManager.getInstance()
        prefsManager.setFirstOpenDone()

        // Reuses this activity's extras, or a new Bundle when there are none, and adds the stored
        // language code so the next step receives the chosen language.
        val nextIntent =
            (intent.extras ?: Bundle()).apply {
                putString(
                    "ARG_KEY_SELECTED_LANGUAGE_CODE",
                    prefsManager.getLanguageCode()
                )
            }

        FirstOpenInitializer.onInitialize(this, nextIntent)
    }

    override fun getViewPager(): ViewPager {
        return findViewById<ViewPager>(ViewResources.viewPagerOnboarding)
    }

    fun getDotsIndicator(): DotsIndicator {
        return findViewById<DotsIndicator>(ViewResources.indicatorPageOnboarding)
    }

    override fun updateUI(savedInstanceState: Bundle?) {
        // Both views are checked before super.updateUI runs. A layout lacking either id fails with
        // IllegalArgumentException and a message naming the missing id.
        requireNotNull(findViewById<ViewPager>(ViewResources.viewPagerOnboarding)) {
            "Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml"
        }
        requireNotNull(findViewById<DotsIndicator>(ViewResources.indicatorPageOnboarding)) {
            "Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml"
        }
        super.updateUI(savedInstanceState)
        getDotsIndicator().attachTo(getViewPager())
    }
}
