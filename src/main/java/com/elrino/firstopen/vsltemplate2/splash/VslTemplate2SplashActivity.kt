package com.elrino.firstopen.vsltemplate2.splash

import ad.preload.AdManager
import adsupport.SplashAdUnits
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.core.AppHolder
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
import sdk.AppContainer
import sdk.SplashConfig
import app.ads.adunit.AdSpec
import app.ads.adunit.BannerAdUnitId
import app.ads.adunit.InterstitialAdUnitId
import splashad.LoadMode
import splashad.NoBanner
import splashad.NoFullScreenAd
import splashad.SplashBannerType
import template2config.VslTemplate2Config
import template2flags.AppOpenResumeFlag
import template2flags.AppOpenResumeHighFloorFlag
import app.config.EnableLanguageDupFlag
import template2flags.LayoutNativeAdsLanguage1Flag
import template2flags.LayoutNativeAdsLanguage2Flag
import template2flags.LayoutNativeAdsOnboardingFlag
import template2flags.Lfo1NativeAllPriceFlag
import template2flags.Lfo1NativeFlag
import template2flags.Lfo1NativeHighFloorFlag
import template2flags.Lfo1NativePreloadFlag
import template2flags.Lfo1NativeReloadFlag
import template2flags.Lfo2NativeAllPriceFlag
import template2flags.Lfo2NativeFlag
import template2flags.Lfo2NativeHighFloorFlag
import template2flags.Lfo2NativePreloadFlag
import template2flags.Onboarding1NativeFlag
import template2flags.Onboarding1NativeHighFloorFlag
import template2flags.Onboarding2NativeFlag
import template2flags.Onboarding2NativeHighFloorFlag
import template2flags.Onboarding3NativeFlag
import template2flags.Onboarding3NativeHighFloorFlag
import template2flags.Onboarding4NativeFlag
import template2flags.Onboarding4NativeHighFloorFlag
import template2flags.OnboardingAutoNextFlag
import template2flags.OnboardingFullScreenNativeFlag
import template2flags.OnboardingFullScreenNativeHighFloorFlag
import template2flags.OnboardingInterFlag
import template2flags.OnboardingNativeReloadFlag
import template2flags.Question1NativeFlag
import template2flags.Question1NativeHighFloorFlag
import template2flags.Question2NativeFlag
import template2flags.Question2NativeHighFloorFlag
import template2flags.QuestionInterFlag
import template2flags.QuestionScreenFlag
import template2flags.SkipLanguageOnReopenFlag
import template2flags.SplashBannerFlag
import template2flags.SplashBannerHighFloorFlag
import app.config.SplashInterChangeFlag
import template2flags.SplashInterFlag
import template2flags.SplashInterHighFloorFlag
import template2flags.SplashInterNewUserAllPriceFlag
import template2flags.SplashInterNewUserFlag
import template2flags.SplashInterNewUserHighFloorFlag
import template2flags.SplashInterReturningUserFlag
import template2flags.SplashInterReturningUserHighFloorFlag
import template2flags.VslTemplate2Flags

/**
 * Splash flow that loads a banner and a full-screen ad, then routes to question, onboarding,
 * language or the app's next screen depending on stored first-open and language state.
 */
abstract class VslTemplate2SplashActivity : FOCoreSplashActivity() {

    val startTimeMillis = System.currentTimeMillis()
    /**
     * Set once the full-screen ad has loaded, failed, or is not requested; the banner request path
     * only advances after this is true.
     */
    val fullScreenDone = AtomicBoolean(false)
    /**
     * Set when the banner is switched off, so the full-screen ad does not wait for a banner that
     * will never load.
     */
    val bannerUnavailable = AtomicBoolean(false)
    /**
     * Tracks the last banner outcome; a failed show clears it again, which keeps the full-screen
     * ad waiting unless the banner is unavailable.
     */
    val bannerLoaded = AtomicBoolean(false)

    abstract val splashConfig: SplashConfig
    abstract fun nextScreen(context: Context, bundle: Bundle?)
    abstract fun initDefaultLanguage(): String?

    override fun getSplashLoadAdWithRemoteConfig() = LoadMode.ALTERNATE
    override fun getVslPrefsManager() = AppHolder.instance.prefsManager()
    override fun getBannerAdView(): FrameLayout = findViewById(ViewResources.bannerAdView)
    /**
     * Copies every remote flag into the local cache before any getter below reads it; a flag left
     * out here is read from whatever the cache already held.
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

        // Everything after the cache step always ends in a NullPointerException, so callers of
        // this override never see it return normally.
        splashConfig
        AppContainer.instance.setSplashConfig(null)
        throw NullPointerException()
    }

    override fun autoShowSplashFullScreenTypeWhenReady(): Boolean {
        return false
    }

    /**
     * The language code is written before super.attachBaseContext so the base context is built
     * with it.
     */
    override fun attachBaseContext(newBase: Context?) {
        val defaultLanguage = initDefaultLanguage()
        val helper = AppHolder.instance
        // With no app default, English is forced only on a pending first open when the reopen skip
        // flag is off; otherwise the stored code is kept.
        if (defaultLanguage == null) {
            if (!VslTemplate2Flags.readBoolean(SkipLanguageOnReopenFlag) && helper.prefsManager().isFirstOpenPending()) {
                helper.prefsManager().setLanguageCode("en")
            }
        } else {
            helper.prefsManager().setLanguageCode(defaultLanguage)
        }
        super.attachBaseContext(newBase)
    }

    override fun getSplashBannerType(): SplashBannerType {
        if (VslTemplate2Flags.readBoolean(SplashBannerFlag)) {
            val bannerIds = (AppContainer.instance.getConfig() as VslTemplate2Config).splashBanner
            // Without the high-floor flag only the last id is used, so the list must not be empty
            // even then; last() throws on an empty list.
            val adUnitIds = (if (VslTemplate2Flags.readBoolean(SplashBannerHighFloorFlag)) {
                bannerIds.adUnitIds
            } else {
                listOf(bannerIds.adUnitIds.last())
            }).toTypedArray()
            // Two or three ids are loaded as floors; any other count uses the first id only.
            val adUnitId = when (adUnitIds.size) {
                // An empty list from the high-floor branch throws here instead of returning a unit
                // id.
                0 -> throw Throwable("No ad unit id provided")
                2 -> AdUnitId.AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
                3 -> AdUnitId.AdUnitIdTriple(adUnitIds[0], adUnitIds[1], adUnitIds[2])
                else -> AdUnitId.AdUnitIdSingle(adUnitIds[0])
            }
            return BannerAdUnitId(adUnitId)
        }
        // Marks the banner as settled so scheduleNextScreen can show the full-screen ad without a
        // banner.
        bannerUnavailable.set(true)
        return NoBanner
    }

    override fun getSplashFullScreenType(): AdSpec {
        // When the change flag is on, the returning-user and new-user flags decide alone and
        // SplashInterFlag is ignored.
        if (VslTemplate2Flags.readBoolean(SplashInterChangeFlag)) {
            val prefsManager = AppHolder.instance.prefsManager()
            // A returning user has both a selected language and no pending first open; any other
            // state counts as new.
            if (prefsManager.isLanguageSelected() && !prefsManager.isFirstOpenPending()) {
                if (VslTemplate2Flags.readBoolean(SplashInterReturningUserFlag)) {
                    return InterstitialAdUnitId(SplashAdUnits.interstitialAdUnitId())
                }
            } else if (VslTemplate2Flags.readBoolean(SplashInterNewUserFlag)) {
                return InterstitialAdUnitId(SplashAdUnits.interstitialAdUnitId())
            }
            // This path leaves fullScreenDone false, unlike the plain no-ad path below.
            return NoFullScreenAd
        }
        if (VslTemplate2Flags.readBoolean(SplashInterFlag)) {
            return InterstitialAdUnitId(SplashAdUnits.interstitialAdUnitId())
        }
        fullScreenDone.set(true)
        return NoFullScreenAd
    }

    /**
     * Preloads the language-screen natives while the full-screen ad is on screen, but only when
     * the language screen will follow: skipped for returning users and, on a first open with a
     * language, when the skip flag is on.
     */
    override fun onAdFullScreenImpression() {
        val prefsManager = AppHolder.instance.prefsManager()
        if (prefsManager.isLanguageSelected()) {
            if (!prefsManager.isFirstOpenPending()) {
                return
            }
            if (VslTemplate2Flags.readBoolean(SkipLanguageOnReopenFlag)) {
                return
            }
        }

        val adManager = AdManager.store
        if (VslTemplate2Flags.readBoolean(Lfo1NativeFlag)) {
            AdShowHelper.preload(adManager.preloader(), this, PreloadConfigs.lfo1NativeConfig())
        }

        if (VslTemplate2Flags.readBoolean(Lfo2NativeFlag) && VslTemplate2Flags.readBoolean(Lfo2NativePreloadFlag)) {
            // The high-floor LFO2 native is requested only if nothing is already held under its
            // key, to avoid a duplicate load.
            if (adManager.preloader().getPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR").isEmpty()) {
                AdShowHelper.preload(adManager.preloader(), this, PreloadConfigs.lfo2HighFloorNativeConfig())
            }
        }
    }

    override fun onAdBannerFailedToShow() {
        bannerLoaded.set(false)
    }

    override fun onAdBannerLoaded() {
        bannerLoaded.set(true)
    }

    /**
     * Runs on the lifecycle scope so it is dropped once the activity is destroyed.
     */
    override fun onAdBannerRequest() {
        lifecycleScope.launch {
            if (fullScreenDone.get()) {
                scheduleNextScreen()
            }
        }
    }

    override fun onAdFullScreenLoaded() {
        fullScreenDone.set(true)
        scheduleNextScreen()
    }

    override fun onAdFullScreenFailedToLoad() {
        fullScreenDone.set(true)
        scheduleNextScreen()
    }

    /**
     * Routing after the full-screen ad: users who still need a language go to the first language
     * screen; the rest go to question or onboarding on a pending first open, else to the app's
     * next screen.
     */
    override fun onAdFullScreenNextAction() {
        val helper = AppHolder.instance
        val prefsManager = helper.prefsManager()
        if (prefsManager.isLanguageSelected() &&
            (!prefsManager.isFirstOpenPending() || VslTemplate2Flags.readBoolean(SkipLanguageOnReopenFlag))
        ) {
            if (helper.prefsManager().isFirstOpenPending()) {
                val nextIntent = if (VslTemplate2Flags.readBoolean(QuestionScreenFlag)) {
                    Intent(this, VslTemplate2Question1Activity::class.java)
                } else {
                    Intent(this, VslTemplate2OnboardingActivity::class.java)
                }
                // The launch extras are forwarded so the next screen sees the same intent data.
                nextIntent.putExtras(intent)
                startActivity(nextIntent)
                finish()
                return
            }
            AppContainer.instance.openNextScreen(this, intent.extras)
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
        // Registers this activity's nextScreen as the shared next-screen action used by
        // openNextScreen.
        AppContainer.instance.nextScreenAction = { context, bundle -> nextScreen(context, bundle) }
    }

    /**
     * Called from both the ad callbacks and the banner request; the full-screen ad shows only once
     * the banner has loaded or is marked unavailable.
     */
    fun scheduleNextScreen() {
        lifecycleScope.launch {
            // The full-screen ad is shown only after the banner has settled.
            if (bannerLoaded.get() || bannerUnavailable.get()) {
                showSplashFullScreen()
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
