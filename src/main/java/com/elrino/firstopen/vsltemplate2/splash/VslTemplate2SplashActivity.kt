/*
 * Drives the second template's splash screen. Once remote config is fetched, it caches the splash,
 * language, onboarding and question flags and applies the template config. It then answers the
 * base splash class's questions about which banner and which full-screen ad to load. Banner and
 * full-screen callbacks update three atomic flags. scheduleNextScreen runs SplashShowAdFlow only
 * after the full-screen step has finished and the banner has either loaded or been marked
 * unavailable. After the full-screen ad, onAdFullScreenNextAction routes the user to a language,
 * question or onboarding screen, or hands off to FirstOpenInitializer.
 */
package com.elrino.firstopen.vsltemplate2.splash

import ad.preload.AdManager
import app.view.util.resolveAdUnitId
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import prefs.ConfigManager
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2Language1Activity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2Question1Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import app.preload.PreloadConfigs
import app.resources2.ViewResources
import pelletix.config.FirstOpenInitializer
import splash.SplashShowAdFlow
import app.ads.adunit.AdSpec
import app.ads.adunit.BannerAdUnitId
import app.ads.adunit.InterstitialAdUnitId
import splashads.SplashLoadAdMode as LoadMode
import splashads.BannerNone as NoBanner
import splashads.NoFullScreen as NoFullScreenAd
import app.ads.adunit.BannerSpec as SplashBannerType
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import template2flags.AppOpenResumeFlag
import template2flags.AppOpenResumeHighFloorFlag
import app.config.EnableLanguageDupFlag.INSTANCE as EnableLanguageDupFlag
import app.config.LayoutNativeAdsLanguage1.INSTANCE as LayoutNativeAdsLanguage1Flag
import app.config.LayoutNativeAdsLanguage2.INSTANCE as LayoutNativeAdsLanguage2Flag
import app.config.LayoutNativeAdsOnb1.INSTANCE as LayoutNativeAdsOnboardingFlag
import template2flags.Lfo1NativeAllPriceFlag
import app.config.ShowLfo1NativeFlag.INSTANCE as Lfo1NativeFlag
import app.config.ShowLfo1NativeHighFlag.INSTANCE as Lfo1NativeHighFloorFlag
import template2flags.Lfo1NativePreloadFlag
import template2flags.Lfo1NativeReloadFlag
import template2flags.Lfo2NativeAllPriceFlag
import app.config.ShowLfo2NativeFlag.INSTANCE as Lfo2NativeFlag
import app.config.ShowLfo2NativeHighFlag.INSTANCE as Lfo2NativeHighFloorFlag
import template2flags.Lfo2NativePreloadFlag
import app.config.ShowOnb1NativeFlag.INSTANCE as Onboarding1NativeFlag
import app.config.ShowOnb1NativeHighFlag.INSTANCE as Onboarding1NativeHighFloorFlag
import app.config.ShowOnb2NativeFlag.INSTANCE as Onboarding2NativeFlag
import app.config.ShowOnb2NativeHighFlag.INSTANCE as Onboarding2NativeHighFloorFlag
import app.config.ShowOnb3NativeFlag.INSTANCE as Onboarding3NativeFlag
import app.config.ShowOnb3NativeHighFlag.INSTANCE as Onboarding3NativeHighFloorFlag
import app.config.ShowOnb4NativeFlag.INSTANCE as Onboarding4NativeFlag
import app.config.ShowOnb4NativeHighFlag.INSTANCE as Onboarding4NativeHighFloorFlag
import template2flags.OnboardingAutoNextFlag
import template2flags.OnboardingFullScreenNativeFlag
import template2flags.OnboardingFullScreenNativeHighFloorFlag
import template2flags.OnboardingInterFlag
import template2flags.OnboardingNativeReloadFlag
import app.config.ShowQes1NativeFlag.INSTANCE as Question1NativeFlag
import app.config.ShowQes1NativeHighFlag.INSTANCE as Question1NativeHighFloorFlag
import app.config.ShowQes2NativeFlag.INSTANCE as Question2NativeFlag
import app.config.ShowQes2NativeHighFlag.INSTANCE as Question2NativeHighFloorFlag
import template2flags.QuestionInterFlag
import app.config.ShowQuestionScreenFlag.INSTANCE as QuestionScreenFlag
import app.config.PassLfoCriteriaFlag.INSTANCE as SkipLanguageOnReopenFlag
import app.config.ShowSplashABannerFlag.INSTANCE as SplashBannerFlag
import app.config.ShowSplashABannerHighFlag.INSTANCE as SplashBannerHighFloorFlag
import app.config.SplashInterChangeFlag.INSTANCE as SplashInterChangeFlag
import app.config.ShowSplashAInterFlag.INSTANCE as SplashInterFlag
import app.config.ShowSplashAInterHighFlag.INSTANCE as SplashInterHighFloorFlag
import app.config.ShowSplashNInterHigh1Flag.INSTANCE as SplashInterNewUserAllPriceFlag
import app.config.ShowSplashNInterFlag.INSTANCE as SplashInterNewUserFlag
import app.config.ShowSplashNInterHighFlag.INSTANCE as SplashInterNewUserHighFloorFlag
import app.config.ShowSplashOInterFlag.INSTANCE as SplashInterReturningUserFlag
import app.config.ShowSplashOInterHighFlag.INSTANCE as SplashInterReturningUserHighFloorFlag
import app.config.TypedSource.INSTANCE as VslTemplate2Flags

abstract class VslTemplate2SplashActivity : FOCoreSplashActivity() {

    val startTimeMillis = System.currentTimeMillis()
    /**
     * Set once the full-screen ad has loaded or failed to load, or when SplashInterFlag leaves no
     * ad to load. onAdBannerRequest moves on only when this is set.
     */
    val fullScreenDone = AtomicBoolean(false)
    /**
     * Set when the banner is switched off or fails to show, so the full-screen ad does not wait
     * for a banner that will never load.
     */
    val bannerUnavailable = AtomicBoolean(false)
    /**
     * Set by onAdBannerLoaded and cleared when the banner fails to show. Together with
     * bannerUnavailable, it tells scheduleNextScreen that the banner has settled.
     */
    val bannerLoaded = AtomicBoolean(false)

    /**
     * Read by afterFetchRemote and handed to FirstOpenInitializer.applyConfig, so subclasses must
     * have it ready by the time the remote fetch finishes.
     */
    abstract val splashConfig: VslTemplate2Config
    /**
     * Installed as FirstOpenInitializer.splashCallback in onCreate; this class never calls it
     * directly.
     */
    abstract fun nextScreen(context: Context, bundle: Bundle?)
    /**
     * Called from attachBaseContext before the base context is attached, so it must not use the
     * activity's resources. Returning null leaves the first-open rule to pick English.
     */
    abstract fun initDefaultLanguage(): String?

    override fun getSplashLoadAdWithRemoteConfig() = LoadMode.ALTERNATE
    override fun getVslPrefsManager() = ConfigManager.getPrefsManager()
    override fun getBannerAdView(): FrameLayout = findViewById(ViewResources.bannerAdView)
    /**
     * Copies each listed flag from Firebase Remote Config into VslTemplate2Flags, where every
     * getter and callback below reads it. A flag left off this list is not refreshed here.
     */
    override fun afterFetchRemote() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        VslTemplate2Flags.apply {
            cacheRemoteTypedValue(remoteConfig, SplashBannerFlag)
            cacheRemoteTypedValue(remoteConfig, SplashBannerHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterNewUserHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterNewUserAllPriceFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterNewUserFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterReturningUserHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterReturningUserFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo1NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo1NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo1NativeAllPriceFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo2NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo2NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo2NativePreloadFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo2NativeAllPriceFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo1NativePreloadFlag)
            cacheRemoteTypedValue(remoteConfig, Lfo1NativeReloadFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding1NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding1NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding2NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding2NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding3NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding3NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding4NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Onboarding4NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, OnboardingFullScreenNativeFlag)
            cacheRemoteTypedValue(remoteConfig, OnboardingFullScreenNativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, OnboardingInterFlag)
            cacheRemoteTypedValue(remoteConfig, OnboardingAutoNextFlag)
            cacheRemoteTypedValue(remoteConfig, OnboardingNativeReloadFlag)
            cacheRemoteTypedValue(remoteConfig, SkipLanguageOnReopenFlag)
            cacheRemoteTypedValue(remoteConfig, QuestionScreenFlag)
            cacheRemoteTypedValue(remoteConfig, Question1NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Question1NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, Question2NativeFlag)
            cacheRemoteTypedValue(remoteConfig, Question2NativeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, QuestionInterFlag)
            cacheRemoteTypedValue(remoteConfig, AppOpenResumeFlag)
            cacheRemoteTypedValue(remoteConfig, SplashInterChangeFlag)
            cacheRemoteTypedValue(remoteConfig, AppOpenResumeHighFloorFlag)
            cacheRemoteTypedValue(remoteConfig, EnableLanguageDupFlag)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsLanguage1Flag)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsLanguage2Flag)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsOnboardingFlag)
        }

        // The template config is applied before the splash ad getters read it.
        FirstOpenInitializer.applyConfig(splashConfig)
    }

    /**
     * Returning false keeps the full-screen ad from being shown as soon as it is ready. The show
     * goes through scheduleNextScreen once the banner has settled.
     */
    override fun autoShowSplashFullScreenTypeWhenReady(): Boolean {
        return false
    }

    /**
     * The language code is written to prefs before super.attachBaseContext runs. With no default
     * language, a first open gets "en" unless SkipLanguageOnReopenFlag is on. A non-null default
     * overwrites the stored code on every launch.
     */
    override fun attachBaseContext(newBase: Context?) {
        val defaultLanguage = initDefaultLanguage()
        val helper = ConfigManager
        if (defaultLanguage == null) {
            if (!VslTemplate2Flags.readBoolean(SkipLanguageOnReopenFlag) && helper.getPrefsManager().isFirstOpen()) {
                helper.getPrefsManager().setLanguageCode("en")
            }
        } else {
            helper.getPrefsManager().setLanguageCode(defaultLanguage)
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Example: with the banner flag and the high-floor flag on and three ids, the result is
     * AdUnitIdTriple in list order. With high-floor off, only the last id is kept, giving
     * AdUnitIdSingle. Four or more ids fall to the else branch, where only the first is used.
     */
    override fun getSplashBannerType(): SplashBannerType {
        if (VslTemplate2Flags.readBoolean(SplashBannerFlag)) {
            val bannerIds = FirstOpenInitializer.getConfig().splashConfig
            val adUnitIds = (if (VslTemplate2Flags.readBoolean(SplashBannerHighFloorFlag)) {
                bannerIds.banner
            } else {
                // When the high-floor flag is off, only the final id is kept. An empty banner list
                // throws here, before the count check runs.
                listOf(bannerIds.banner.last())
            }).toTypedArray()
            // Two or three ids are loaded as floors; any other count uses the first id only.
            val adUnitId = when (adUnitIds.size) {
                0 -> throw Throwable("No ad unit id provided")
                2 -> AdUnitId.AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
                3 -> AdUnitId.AdUnitIdTriple(adUnitIds[0], adUnitIds[1], adUnitIds[2])
                else -> AdUnitId.AdUnitIdSingle(adUnitIds[0])
            }
            return BannerAdUnitId(adUnitId)
        }
        bannerUnavailable.set(true)
        return NoBanner
    }

    /**
     * With SplashInterChangeFlag on, the choice splits by user. A returning user (language chosen
     * and not first open) gets an interstitial only if SplashInterReturningUserFlag is on; anyone
     * else only if SplashInterNewUserFlag is on. With SplashInterChangeFlag off, SplashInterFlag
     * alone decides. Each interstitial uses the id from resolveAdUnitId().
     */
    override fun getSplashFullScreenType(): AdSpec {
        if (VslTemplate2Flags.readBoolean(SplashInterChangeFlag)) {
            val prefsManager = ConfigManager.getPrefsManager()
            if (prefsManager.isLanguageSelected() && !prefsManager.isFirstOpen()) {
                if (VslTemplate2Flags.readBoolean(SplashInterReturningUserFlag)) {
                    return InterstitialAdUnitId(resolveAdUnitId())
                }
            } else if (VslTemplate2Flags.readBoolean(SplashInterNewUserFlag)) {
                return InterstitialAdUnitId(resolveAdUnitId())
            }
            return NoFullScreenAd
        }
        if (VslTemplate2Flags.readBoolean(SplashInterFlag)) {
            return InterstitialAdUnitId(resolveAdUnitId())
        }
        // Only this no-ad path marks the full-screen step done at once. The change-flag branch
        // above returns NoFullScreenAd without setting it.
        fullScreenDone.set(true)
        return NoFullScreenAd
    }

    /**
     * Returns early in the same cases where onAdFullScreenNextAction skips the language screen: a
     * returning user, or a first open with the language already chosen and
     * SkipLanguageOnReopenFlag on. Otherwise, the language-screen natives are requested at
     * impression time.
     */
    override fun onAdFullScreenImpression() {
        val prefsManager = ConfigManager.getPrefsManager()
        if (prefsManager.isLanguageSelected()) {
            if (!prefsManager.isFirstOpen()) {
                return
            }
            if (VslTemplate2Flags.readBoolean(SkipLanguageOnReopenFlag)) {
                return
            }
        }

        val adManager = AdManager.getInstance()
        if (VslTemplate2Flags.readBoolean(Lfo1NativeFlag)) {
            AdShowHelper.showNative(adManager, this, PreloadConfigs.getLfo1Config())
        }

        if (VslTemplate2Flags.readBoolean(Lfo2NativeFlag) && VslTemplate2Flags.readBoolean(Lfo2NativePreloadFlag)) {
            // The LFO2 floor native is requested only when nothing is preloaded under its key yet,
            // so an existing preload is not loaded twice.
            if (adManager.getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR").isEmpty()) {
                AdShowHelper.showNative(adManager, this, PreloadConfigs.getLfo2FloorConfig())
            }
        }
    }

    /**
     * A failed show counts as settled for scheduleNextScreen, but nothing here calls it. The next
     * attempt comes from a full-screen result or onAdBannerRequest.
     */
    override fun onAdBannerFailedToShow() {
        bannerLoaded.set(false)
        bannerUnavailable.set(true)
    }

    override fun onAdBannerLoaded() {
        bannerLoaded.set(true)
    }

    /**
     * If the full-screen step finished before the banner was requested, this tries
     * scheduleNextScreen again; that call moves on only once the banner has settled.
     */
    override fun onAdBannerRequest() {
        lifecycleScope.launch {
            if (fullScreenDone.get()) {
                scheduleNextScreen()
            }
        }
    }

    /**
     * Loaded and failed-to-load both mark the step done and try to move on, so a failed
     * interstitial does not hold the splash.
     */
    override fun onAdFullScreenLoaded() {
        fullScreenDone.set(true)
        scheduleNextScreen()
    }

    override fun onAdFullScreenFailedToLoad() {
        fullScreenDone.set(true)
        scheduleNextScreen()
    }

    /**
     * Example: a returning user with a language chosen triggers FirstOpenInitializer.onInitialize
     * with the launch extras, then finish. A first open with a language chosen and
     * SkipLanguageOnReopenFlag on goes to the question screen if QuestionScreenFlag is on,
     * otherwise to onboarding. Every other case, including no language chosen, opens the first
     * language screen. Launch extras are copied to each next screen.
     */
    override fun onAdFullScreenNextAction() {
        val helper = ConfigManager
        val prefsManager = helper.getPrefsManager()
        if (prefsManager.isLanguageSelected() &&
            (!prefsManager.isFirstOpen() || VslTemplate2Flags.readBoolean(SkipLanguageOnReopenFlag))
        ) {
            // Reached on first open only when SkipLanguageOnReopenFlag is on.
            if (helper.getPrefsManager().isFirstOpen()) {
                val nextIntent = if (VslTemplate2Flags.readBoolean(QuestionScreenFlag)) {
                    Intent(this, VslTemplate2Question1Activity::class.java)
                } else {
                    Intent(this, VslTemplate2OnboardingActivity::class.java)
                }
                nextIntent.putExtras(intent)
                startActivity(nextIntent)
                finish()
                return
            }
            // finish() follows the hand-off, so the splash does not remain on the back stack.
            FirstOpenInitializer.onInitialize(this, intent.extras)
            finish()
            return
        }
        val nextIntent = Intent(this, VslTemplate2Language1Activity::class.java)
        nextIntent.putExtras(intent)
        startActivity(nextIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-registered on every onCreate, so the callback always points at this instance's
        // nextScreen.
        FirstOpenInitializer.splashCallback = { context, bundle -> nextScreen(context, bundle) }
    }

    /**
     * Called from both full-screen result callbacks and from onAdBannerRequest. When neither
     * banner flag is set, the call does nothing and waits for a later caller.
     */
    fun scheduleNextScreen() {
        lifecycleScope.launch {
            // The full-screen ad is shown only after the banner has settled.
            if (bannerLoaded.get() || bannerUnavailable.get()) {
                SplashShowAdFlow(this@VslTemplate2SplashActivity).invoke(this)
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
