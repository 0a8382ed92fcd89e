/*
 * Serves as the base splash screen of the first-open flow. After remote config arrives, it caches
 * the ad-related flags and applies the subclass's config. It then decides which banner and
 * full-screen ad units to request and where to go once the full-screen ad step ends. Subclasses
 * supply the config, an optional default language and the nextScreen target, which onCreate
 * registers as FirstOpenInitializer.splashCallback. Routing goes to the language screen, to
 * onboarding, or straight to FirstOpenInitializer.onInitialize, depending on the stored language,
 * the first-open state and the skip-language flag.
 */
package com.elrino.firstopen.vsltemplate1.splash

import adconfig.NativeAdConfigs
import ad.preload.AdManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.splash2.SplashAdDisplay
import app.splash2.SplashAdFlow
import prefs.ConfigManager
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.elrino.firstopen.vsltemplate1.language.VslFOLanguage1Activity
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import pelletix.config.FirstOpenInitializer
import prefs.VslPrefsManager
import remotekeys.LanguageInterAllIdsKey
import remotekeys.LanguageInterKey
import remotekeys.Lfo1AllIdsKey
import app.remoteconfig.keys.LayoutNativeAdsLanguage1.INSTANCE as Lfo1LayoutKey
import app.remoteconfig.keys.ShowLfo1Native.INSTANCE as Lfo1NativeKey
import remotekeys.Lfo2AllIdsKey
import app.remoteconfig.keys.LayoutNativeAdsLanguage2.INSTANCE as Lfo2LayoutKey
import app.remoteconfig.keys.ShowLfo2Native.INSTANCE as Lfo2NativeKey
import app.remoteconfig.keys.ShowLfo2NativeHigh.INSTANCE as Lfo2TwoFloorNativeKey
import app.remoteconfig.keys.ShowOnb1Native.INSTANCE as Onboarding1NativeKey
import app.remoteconfig.keys.ShowOnb2Native.INSTANCE as Onboarding2NativeKey
import app.remoteconfig.keys.ShowOnb3Native.INSTANCE as Onboarding3NativeKey
import app.remoteconfig.keys.ShowOnb4Native.INSTANCE as Onboarding4NativeKey
import remotekeys.OnboardingFullScreen1Key
import remotekeys.OnboardingFullScreen2Key
import remotekeys.OnboardingFullScreenAllIdsKey
import remotekeys.OnboardingInterAllIdsKey
import remotekeys.OnboardingInterKey
import remotekeys.OnboardingNativeAllIdsKey
import app.remoteconfig.keys.AdConfigKeys
import remotekeys.ReopenInterKey
import remotekeys.ReopenNativeKey
import app.remoteconfig.keys.PassLfoCriteria.INSTANCE as SkipLanguageKey
import app.remoteconfig.keys.ShowSplABannerHigh.INSTANCE as SplashBannerAllIdsKey
import app.remoteconfig.keys.ShowSplABanner.INSTANCE as SplashBannerKey
import app.remoteconfig.keys.ShowSplAInterHigh.INSTANCE as SplashFullScreenAllIdsKey
import app.remoteconfig.keys.ShowSplAInter.INSTANCE as SplashFullScreenKey
import remotekeys.WelcomeBackKey
import app.ads.adunit.AdSpec
import app.ads.adunit.BannerAdUnitId as BannerAdSpec
import app.ads.adunit.BannerSpec
import app.ads.adunit.InterstitialAdUnitId as FullScreenAdSpec
import splashads.BannerNone as NoBannerSpec
import splashads.NoFullScreen as NoFullScreenSpec
import splashads.SplashLoadAdMode as SplashAdLoadMode
import pelletix.config.VslTemplate4Config as SplashConfig
import pelletix.config.VslTemplate4Config
import app.resources2.ViewResources

abstract class VslFOSplashActivity : FOCoreSplashActivity() {

    abstract fun getSplashConfig(): SplashConfig
    abstract fun initDefaultLanguage(): String?
    abstract fun nextScreen(context: Context, bundle: Bundle?)

    /**
     * Captured when the activity instance is constructed; proceedWhenReady measures elapsed time
     * from it.
     */
    val startTimeMillis = System.currentTimeMillis()

    /**
     * Set true when the full-screen ad loads, when it fails to load, or when it is turned off
     * remotely in getSplashFullScreenType.
     */
    val fullScreenAdReady = AtomicBoolean(false)
    /**
     * Set true only when the splash banner flag is off.
     */
    val bannerSkipped = AtomicBoolean(false)
    /**
     * Tracks the latest banner outcome: true after a load, false after a failure to show.
     */
    val bannerAdLoaded = AtomicBoolean(false)

    override fun afterFetchRemote() {
        // Copies each listed key's remote value from FirebaseRemoteConfig into
        // AdConfigKeys.defaults, where this class later reads the values with readBoolean.
        // applyConfig runs only after every key is cached.
        AdConfigKeys.defaults.apply {
            val cfg = FirebaseRemoteConfig.getInstance()
            cacheRemoteTypedValue(cfg, SplashBannerKey)
            cacheRemoteTypedValue(cfg, SplashBannerAllIdsKey)
            cacheRemoteTypedValue(cfg, SplashFullScreenKey)
            cacheRemoteTypedValue(cfg, SplashFullScreenAllIdsKey)
            cacheRemoteTypedValue(cfg, Lfo1NativeKey)
            cacheRemoteTypedValue(cfg, Lfo1AllIdsKey)
            cacheRemoteTypedValue(cfg, Lfo1LayoutKey)
            cacheRemoteTypedValue(cfg, Lfo2NativeKey)
            cacheRemoteTypedValue(cfg, Lfo2AllIdsKey)
            cacheRemoteTypedValue(cfg, Lfo2TwoFloorNativeKey)
            cacheRemoteTypedValue(cfg, Lfo2LayoutKey)
            cacheRemoteTypedValue(cfg, LanguageInterKey)
            cacheRemoteTypedValue(cfg, LanguageInterAllIdsKey)
            cacheRemoteTypedValue(cfg, Onboarding1NativeKey)
            cacheRemoteTypedValue(cfg, Onboarding2NativeKey)
            cacheRemoteTypedValue(cfg, Onboarding3NativeKey)
            cacheRemoteTypedValue(cfg, Onboarding4NativeKey)
            cacheRemoteTypedValue(cfg, OnboardingNativeAllIdsKey)
            cacheRemoteTypedValue(cfg, OnboardingFullScreen1Key)
            cacheRemoteTypedValue(cfg, OnboardingFullScreen2Key)
            cacheRemoteTypedValue(cfg, OnboardingFullScreenAllIdsKey)
            cacheRemoteTypedValue(cfg, OnboardingInterKey)
            cacheRemoteTypedValue(cfg, OnboardingInterAllIdsKey)
            cacheRemoteTypedValue(cfg, WelcomeBackKey)
            cacheRemoteTypedValue(cfg, ReopenNativeKey)
            cacheRemoteTypedValue(cfg, ReopenInterKey)
            cacheRemoteTypedValue(cfg, SkipLanguageKey)
        }
        FirstOpenInitializer.applyConfig(getSplashConfig())
    }

    override fun attachBaseContext(base: Context?) {
        val defaultLanguage = initDefaultLanguage()

        // Without a subclass default, English is stored only on first open and only when the
        // skip-language flag is off. For example, first open with the flag off stores "en", while
        // a returning user keeps their code. A non-null default always overwrites the stored code.
        if (defaultLanguage == null) {
            if (!AdConfigKeys.defaults.readBoolean(SkipLanguageKey)) {
                if (ConfigManager.getPrefsManager().isFirstOpen()) {
                    ConfigManager.getPrefsManager()
                        .setLanguageCode("en")
                }
            }
        } else {
            ConfigManager.getPrefsManager().setLanguageCode(defaultLanguage)
        }
        super.attachBaseContext(base)
    }

    override fun getBannerAdView(): FrameLayout {
        return findViewById(ViewResources.bannerAdView)
    }

    override fun getSplashBannerType(): BannerSpec {
        val cache = AdConfigKeys.defaults
        // Picks banner ids from the splash config: with the all-ids flag on it uses the whole
        // list, otherwise only the last id. For example, [a, b, c] gives AdUnitIdTriple(a, b, c)
        // with the flag on and AdUnitIdSingle(c) with it off.
        return if (cache.readBoolean(SplashBannerKey)) {
            val tmpSplashConfig =
                (FirstOpenInitializer.getConfig() as VslTemplate4Config).splashConfig
            val tmpExtend = cache.readBoolean(SplashBannerAllIdsKey)
            val ads = (if (tmpExtend) {
                tmpSplashConfig.banner
            } else {
                // With an empty banner list, this last() throws NoSuchElementException before the
                // size check is reached.
                listOf(tmpSplashConfig.banner.last())
            }).toTypedArray()
            // Sizes 2 and 3 map to the double and triple ids. A size of 1, or more than 3, uses
            // only the first id, and an empty array throws.
            val unit = when (ads.size) {
                0 -> throw Throwable("No ad unit id provided")
                2 -> {
                    AdUnitId.AdUnitIdDouble(
                        ads[0],
                        ads[1],
                    )
                }

                3 -> {
                    AdUnitId.AdUnitIdTriple(
                        ads[0],
                        ads[1],
                        ads[2],
                    )
                }

                else -> {
                    AdUnitId.AdUnitIdSingle(ads[0])
                }
            }
            BannerAdSpec(unit)
        } else {
            // With the banner flag off no banner is requested, and bannerSkipped is set as a side
            // effect of choosing the type.
            bannerSkipped.set(true)
            NoBannerSpec
        }
    }

    override fun getSplashFullScreenType(): AdSpec {
        val cache = AdConfigKeys.defaults
        // Selects ids the same way as the banner, but from the interstitial list and the
        // full-screen flags. For example, all-ids off with [x, y] gives AdUnitIdSingle(y), and an
        // empty list throws as in the banner case.
        return if (cache.readBoolean(SplashFullScreenKey)) {
            val tmpSplashConfig =
                (FirstOpenInitializer.getConfig() as VslTemplate4Config).splashConfig
            val tmpExtend = cache.readBoolean(SplashFullScreenAllIdsKey)
            val ads = (if (tmpExtend) {
                tmpSplashConfig.interstitial
            } else {
                listOf(tmpSplashConfig.interstitial.last())
            }).toTypedArray()
            val unit = when (ads.size) {
                0 -> throw Throwable("No ad unit id provided")
                2 -> {
                    AdUnitId.AdUnitIdDouble(
                        ads[0],
                        ads[1],
                    )
                }

                3 -> {
                    AdUnitId.AdUnitIdTriple(
                        ads[0],
                        ads[1],
                        ads[2],
                    )
                }

                else -> {
                    AdUnitId.AdUnitIdSingle(ads[0])
                }
            }
            FullScreenAdSpec(unit)
        } else {
            // With full-screen ads off, the ad counts as ready at once, the same state a loaded or
            // failed ad leaves.
            fullScreenAdReady.set(true)
            NoFullScreenSpec
        }
    }

    override fun getSplashLoadAdWithRemoteConfig(): SplashAdLoadMode {
        return SplashAdLoadMode.ALTERNATE
    }

    override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    fun proceedWhenReady() {
        // Runs in lifecycleScope, so the display coroutine is cancelled if the activity is
        // destroyed. It is called from both the loaded and the failed-to-load callbacks, so the
        // splash moves on either way.
        lifecycleScope.launch {
            val adLoadingTime = System.currentTimeMillis() - startTimeMillis

            SplashAdDisplay(this@VslFOSplashActivity)()
        }
    }

    override fun onAdBannerFailedToShow() {
        bannerAdLoaded.set(false)
    }

    override fun onAdBannerLoaded() {
        bannerAdLoaded.set(true)
    }

    override fun onAdBannerRequest() {
        lifecycleScope.launch {
            // Starts the splash ad flow for this activity, passing the launched coroutine's scope
            // as its argument.
            SplashAdFlow(
                activity = this@VslFOSplashActivity,
            )(this)
        }
    }

    /**
     * A failed full-screen load counts as ready just like a successful one, so the splash does not
     * wait on it.
     */
    override fun onAdFullScreenFailedToLoad() {
        fullScreenAdReady.set(true)
        proceedWhenReady()
    }

    override fun onAdFullScreenImpression() {
        val remoteCache = AdConfigKeys.defaults

        val prefsManager = ConfigManager.getPrefsManager()
        // Preloads the language screen natives only when that screen comes next
        if (!prefsManager.isLanguageSelected() || (prefsManager.isFirstOpen() && !remoteCache.readBoolean(SkipLanguageKey))) {
            if (remoteCache.readBoolean(Lfo1NativeKey)) {
                val config = NativeAdConfigs.lfo1NativeConfig()
                AdShowHelper.showNative(
                    AdManager.getInstance(),
                    this@VslFOSplashActivity,
                    config
                )
            }
            if (remoteCache.readBoolean(Lfo2NativeKey)) {
                // Preloads the two-floor LFO2 native only when both LFO2 flags are on and nothing
                // is already preloaded under "PRELOAD_KEY_NATIVE_LFO2_2FLOOR". This keeps a repeat
                // impression from preloading it twice; the LFO1 native has no such check.
                if (remoteCache.readBoolean(Lfo2TwoFloorNativeKey)) {
                    if (AdManager.getInstance()
                            .getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR").isEmpty()
                    ) {
                        AdShowHelper.showNative(
                            AdManager.getInstance(),
                            this@VslFOSplashActivity,
                            NativeAdConfigs.secondNativeConfig()
                        )
                    }
                }
            }
        }
    }

    override fun onAdFullScreenLoaded() {
        fullScreenAdReady.set(true)
        proceedWhenReady()
    }

    override fun onAdFullScreenNextAction() {
        val intent: Intent

        val prefsManager = ConfigManager.getPrefsManager()
        // This condition is the exact negation of the one in onAdFullScreenImpression, so the
        // language screen opens exactly when that method's preload branch would run. For example:
        // language selected, first open and skip flag on leads to onboarding; selected and not
        // first open goes to onInitialize; selected, first open and skip flag off goes to the
        // language screen.
        if (prefsManager.isLanguageSelected() && (!prefsManager.isFirstOpen() || AdConfigKeys.defaults.readBoolean(SkipLanguageKey))) {
            if (ConfigManager.getPrefsManager()
                    .isFirstOpen()
            ) {
                intent = Intent(this, VslFOOnboardingActivity::class.java).apply {
                    // Carries all of the splash intent's extras into the next screen. Each branch
                    // calls finish, so the splash does not stay on the back stack.
                    putExtras(this@VslFOSplashActivity.intent)
                }
                startActivity(intent)
                finish()
            } else {
                val nextIntent =
                    this@VslFOSplashActivity.intent.extras
                // The extras are null here when the splash intent has none, and they are passed on
                // as they are.
                FirstOpenInitializer.onInitialize(this, nextIntent)
                finish()
            }
        } else {
            intent = Intent(this, VslFOLanguage1Activity::class.java).apply {
                putExtras(this@VslFOSplashActivity.intent)
            }
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Points FirstOpenInitializer's splash callback at this subclass's nextScreen, forwarding
        // the context and bundle the callback receives.
        FirstOpenInitializer.splashCallback = { context, bundle ->
            nextScreen(context, bundle)
        }
    }

}
