/*
 * Builds the onboarding pages from the onboarding config and finishes the flow. createPages turns
 * each config item into an OnboardingPage. Content items get a content fragment plus a native ad
 * config, full-screen ad items get an ad fragment with no native ad, and any other type throws.
 * Only the first item, when it is a content page, picks its native ad from AdManager preload keys
 * and remote flags; later ones use per-index configs. setupPages logs completion, flushes prefs
 * and hands the launch extras plus the selected language code to FirstOpenInitializer. updateUI
 * checks the pager and indicator ids before delegating and attaching the dots.
 */
package com.elrino.firstopen.vsltemplate3.onboarding

import app.onboarding.ad.OnboardingAdFragment
import app.onboarding.ad.OnboardingNativeFragment as OnboardingContentFragment
import android.os.Bundle
import android.support.v4.media.session.f_2
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import ad.preload.AdManager
import app.resources2.ViewResources
import zaltano.photomanager.securegallery.R
import pelletix.config.FirstOpenInitializer
import app.adconfig.NativeAdConfigs
import app.adconfig.OnboardingAdHelper
import pager.OnboardingPage
import prefs.ConfigManager
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowOnb1Native.INSTANCE as Show301Onb1Native
import app.remoteconfig.keys.ShowOnb1NativeHigh1.INSTANCE as Show301Onb1NativeHigh1
import app.remoteconfig.keys.ShowOnb1NativeHigh2.INSTANCE as Show301Onb1NativeHigh2
import app.remoteconfig.keys.ShowOnb1NativeHigh.INSTANCE as Show301Onb1NativeHighPlain
import prefs.VslPrefsManager

class VslTemplate3OnboardingActivity : FOCoreOnboardingActivity() {

    /**
     * Evaluated once, on first access; getLayoutRes and createPages share the same
     * onboardingConfig.
     */
    val onboardingConfigLazy = lazy { FirstOpenInitializer.getConfig().onboardingConfig }

    override fun getViewPager(): ViewPager =
        findViewById(ViewResources.viewPagerOnboarding)

    override fun getLayoutRes(): Int {
        // Creates the onboarding config before the layout is used
        onboardingConfigLazy.value
        return R.layout.activity_onboarding
    }

    override fun createPages(): ArrayList<OnboardingPage> {
        val items = onboardingConfigLazy.value.items
        // Sized to the item count; one page is added per item, in config order, with the item
        // index as the page id.
        val pages = ArrayList<OnboardingPage>(items.size)
        items.forEachIndexed { index, onboardingData ->
            val page = when (onboardingData) {
                is OnboardingConfig.IOnboardingData.OnboardingContent -> {
                    // Index 0 is the first config item, so this path runs only when that item is a
                    // content page.
                    val nativeAd = if (index == 0) {
                        val configStore = AdManager.getInstance()
                        // The first floor preload key that AdManager holds wins, checked in the
                        // order 2FLOOR, 2FLOOR_1, 2FLOOR_2; if none is held the result is null and
                        // the fallback below runs.
                        val onb1NativeAd = when {
                            configStore.contains("PRELOAD_KEY_NATIVE_OB1_2FLOOR") -> {
                                NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR")
                            }
                            configStore.contains("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") -> {
                                NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
                            }
                            configStore.contains("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") -> {
                                NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
                            }
                            else -> {
                                null
                            }
                        }
                        // Resolved in every case, because both branches below use it, either as
                        // the second unit or as the whole config.
                        val nativeAllPrice = NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
                        val adUnitIdAllPrice = nativeAllPrice.adUnitId
                        onb1NativeAd?.let {
                            // With Show301Onb1Native on, the found unit comes first and the
                            // all-price unit second; both casts require single ids. Example: found
                            // unit A and all-price unit B give AdUnitIdDouble(A, B); with the flag
                            // off only A is used.
                            val adUnitIdOnb1 = if (AdConfigKeys.defaults.getBoolean(Show301Onb1Native)) {
                                val adFirst = (it.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                                val adSecond = (adUnitIdAllPrice as AdUnitId.AdUnitIdSingle).adUnitId
                                AdUnitId.AdUnitIdDouble(adFirst, adSecond)
                            } else {
                                it.adUnitId
                            }
                            // cacheable is true when any of the four onb1 flags is on; a found
                            // config without its own preloadKey borrows the all-price one.
                            NativeConfig(adUnitId = adUnitIdOnb1,
                                layoutId = it.layoutId,
                                preloadKey = it.preloadKey ?: nativeAllPrice.preloadKey,
                                cacheable = AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHighPlain)
                                    || AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHigh1)
                                    || AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHigh2)
                                    || AdConfigKeys.defaults.getBoolean(Show301Onb1Native)
                            )
                        } ?: run {
                            // With no floor key held, any of the three High flags pairs the 2FLOOR
                            // config's unit with the all-price unit. Otherwise the all-price
                            // config is used on its own, layout and preload key included.
                            val adUnitIdOnb1 = if (AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHighPlain)
                                || AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHigh1)
                                || AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHigh2)) {
                                val adFirst = (NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR").adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                                val adSecond = (adUnitIdAllPrice as AdUnitId.AdUnitIdSingle).adUnitId
                                AdUnitId.AdUnitIdDouble(adFirst, adSecond)
                            } else {
                                nativeAllPrice.adUnitId
                            }
                            NativeConfig(adUnitId = adUnitIdOnb1,
                                layoutId = nativeAllPrice.layoutId,
                                preloadKey = nativeAllPrice.preloadKey,
                                cacheable = AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHighPlain)
                                    || AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHigh1)
                                    || AdConfigKeys.defaults.getBoolean(Show301Onb1NativeHigh2)
                                    || AdConfigKeys.defaults.getBoolean(Show301Onb1Native)
                            )
                        }
                    } else {
                       // Content pages after the first take an ad config for their index, with the
                       // layout that OnboardingAdHelper picks for that step.
                       NativeAdConfigs.contentConfigByIndex(index, OnboardingAdHelper.resolveLayoutForStep(index), onboardingData.nativeAd.nativeAdIds)
                    }
                    val fragment = OnboardingContentFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to onboardingData)
                    }
                    // The same config is both stored on the page and passed to buildNativeAd.
                    OnboardingPage(
                        fragment,
                        index.toLong(),
                        nativeAd,
                        buildNativeAd(nativeAd),
                    )
                }

                is OnboardingConfig.IOnboardingData.OnboardingAdFullScreen -> {
                    val fragment = OnboardingAdFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to onboardingData)
                    }
                    // Full-screen ad pages carry neither a native ad config nor a built ad.
                    OnboardingPage(fragment, index.toLong(), null, null)
                }

                else -> error("No type declare for ${onboardingData::class.java.simpleName}")
            }
            pages.add(page)
        }
        return pages
    }

    override fun setupPages() {
        // The event is logged only when f_2.a is non-null, and prefs are flushed before
        // FirstOpenInitializer runs.
        f_2.a?.logEvent("complete_ob_flow", null)
        ConfigManager.getPrefsManager().flush()
        // Despite its name this is a Bundle: the launch extras, or an empty bundle when there are
        // none, extended with the stored language code.
        val intent = intent.extras ?: bundleOf()
        FirstOpenInitializer.onInitialize(
            this,
            intent.apply {
                putString(
                    "ARG_KEY_SELECTED_LANGUAGE_CODE",
                    ConfigManager.getPrefsManager().getSelectedLanguageCode()
                )
            }
        )
    }

    /**
     * Looked up again on every access rather than cached.
     */
    val indicator: DotsIndicator
        get() = findViewById(ViewResources.indicatorPageOnboarding)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    override fun updateUI(savedInstanceState: Bundle?) {
        // Both ids are checked before super.updateUI, so a layout lacking one fails here with a
        // message naming it.
        if (findViewById<View>(ViewResources.viewPagerOnboarding) == null) {
            throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")
        }
        if (findViewById<View>(ViewResources.indicatorPageOnboarding) == null) {
            throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")
        }
        super.updateUI(savedInstanceState)
        // Links the dots to the same pager that getViewPager returns.
        indicator.attachTo(getViewPager())
    }
}
