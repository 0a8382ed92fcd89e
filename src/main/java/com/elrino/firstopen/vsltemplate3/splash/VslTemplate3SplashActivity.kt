/*
 * Base splash for this template. It chooses the splash banner and full-screen ad from remote
 * flags, sets the starting language, and sends the user to the next screen once the full-screen
 * step ends. afterFetchRemote caches the remote keys, including every flag read in this file, into
 * FlagDefaults.DEFAULT_FLAG, and then applies the subclass's config, which the banner getter
 * reads. Three AtomicBoolean fields record whether the full-screen step is done and the banner's
 * state; the ad callbacks write them. A full-screen impression starts native preloads for the
 * screen that comes next. onAdFullScreenNextAction then opens the question, onboarding or language
 * screen, or hands off to FirstOpenInitializer.onInitialize.
 */
package com.elrino.firstopen.vsltemplate3.splash

import ad.preload.AdManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.splash.AdGateWaiter
import app.splash.NativeLfoPreloader
import app.splash.NativeOb1Preloader
import app.splash.RangeFlowCollector
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.elrino.firstopen.vsltemplate3.language.VslTemplate3Language1Activity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplate3.question.VslTemplate3Question1Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import pelletix.config.FirstOpenInitializer
import prefs.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.preload.NativePreloader
import app.ads.preload.PreloadNativeConfigs
import app.adconfig.NativeAdConfigs
import prefs.VslPrefsManager
import app.config.EnableLanguageDupFlag.INSTANCE as EnableLanguageDup
import app.config.LayoutNativeAdsLanguage1.INSTANCE as LayoutNativeAdsLanguage1
import app.config.LayoutNativeAdsLanguage2.INSTANCE as LayoutNativeAdsLanguage2
import app.config.LayoutNativeAdsOnb1.INSTANCE as LayoutNativeAdsOnb1
import app.config.LayoutNativeAdsOnb2.INSTANCE as LayoutNativeAdsOnb2
import app.config.LayoutNativeAdsOnb4.INSTANCE as LayoutNativeAdsOnb4
import app.config.LayoutNativeAdsQuestion1.INSTANCE as LayoutNativeAdsQuestion1
import app.config.LayoutNativeAdsQuestion2.INSTANCE as LayoutNativeAdsQuestion2
import app.remoteconfig.keys.ListLanguage.INSTANCE as ListLanguage
import app.config.PassLfoCriteriaFlag.INSTANCE as PassLfoCriteria
import app.config.FlagDefaults
import app.config.ShowSplashABannerFlag.INSTANCE as Show101SplABanner
import app.config.ShowSplashABannerHighFlag.INSTANCE as Show101SplABannerHigh
import app.config.ShowSplashAInterFlag.INSTANCE as Show102SplAInter
import app.config.ShowSplashAInterHighFlag.INSTANCE as Show102SplAInterHigh
import app.config.ShowSplashNInterFlag.INSTANCE as Show102SplNInter
import app.config.ShowSplashNInterHighFlag.INSTANCE as Show102SplNInterHigh
import app.config.ShowSplashNInterHigh1Flag.INSTANCE as Show102SplNInterHigh1
import app.config.ShowSplashOInterFlag.INSTANCE as Show102SplOInter
import app.config.ShowSplashOInterHighFlag.INSTANCE as Show102SplOInterHigh
import app.config.ShowLfo1NativeFlag.INSTANCE as Show201Lfo1Native
import app.config.ShowLfo1NativeHighFlag.INSTANCE as Show201Lfo1NativeHigh
import app.remoteconfig.keys.ShowLfo1NativeHigh1.INSTANCE as Show201Lfo1NativeHigh1
import app.remoteconfig.keys.ShowLfo1NativeHigh2.INSTANCE as Show201Lfo1NativeHigh2
import app.config.ShowLfo2NativeFlag.INSTANCE as Show202Lfo2Native
import app.config.ShowLfo2NativeHighFlag.INSTANCE as Show202Lfo2NativeHigh
import app.config.ShowLfo2NativeHigh1Flag.INSTANCE as Show202Lfo2NativeHigh1
import app.config.ShowLfo2NativeHigh2Flag.INSTANCE as Show202Lfo2NativeHigh2
import app.config.ShowQes1NativeFlag.INSTANCE as Show205Qes1Native
import app.config.ShowQes1NativeHighFlag.INSTANCE as Show205Qes1NativeHigh
import app.config.ShowQes2NativeFlag.INSTANCE as Show206Qes2Native
import app.config.ShowQes2NativeHighFlag.INSTANCE as Show206Qes2NativeHigh
import app.config.ShowOnb1NativeFlag.INSTANCE as Show301Onb1Native
import app.remoteconfig.keys.ShowOnb1NativeHigh1.INSTANCE as Show301Onb1NativeHigh1
import app.remoteconfig.keys.ShowOnb1NativeHigh2.INSTANCE as Show301Onb1NativeHigh2
import app.config.ShowOnb1NativeHighFlag.INSTANCE as Show301Onb1NativeHighPlain
import app.config.ShowOnb2NativeFlag.INSTANCE as Show302Onb2Native
import app.config.ShowOnb2NativeHighFlag.INSTANCE as Show302Onb2NativeHigh
import app.config.ShowOnb3NativeFlag.INSTANCE as Show303Onb3Native
import app.config.ShowOnb3NativeHigh1Flag.INSTANCE as Show303Onb3NativeHigh1
import app.config.ShowOnb3NativeHigh2Flag.INSTANCE as Show303Onb3NativeHigh2
import app.config.ShowOnb3NativeHighFlag.INSTANCE as Show303Onb3NativeHighPlain
import app.config.ShowOnb4NativeFlag.INSTANCE as Show304Onb4Native
import app.config.ShowOnb4NativeHighFlag.INSTANCE as Show304Onb4NativeHigh
import app.config.ShowQuestionScreenFlag.INSTANCE as ShowQuestionScreen
import app.config.SplashInterChangeFlag.INSTANCE as SplashInterChange
import app.config.SplashInterHigh1NIdKey.INSTANCE as SplashInterHigh1NId
import app.config.SplashInterHighNIdKey.INSTANCE as SplashInterHighNId
import app.config.SplashInterHighOIdKey.INSTANCE as SplashInterHighOId
import app.config.SplashInterNIdKey.INSTANCE as SplashInterNId
import app.config.SplashInterOIdKey.INSTANCE as SplashInterOId
import resources.R
import appcommon.InterAdUnits as SplashInterIds
import app.ads.adunit.AdSpec
import app.ads.adunit.BannerAdUnitId
import app.ads.adunit.BannerSpec
import app.ads.adunit.InterstitialAdUnitId
import splashads.BannerNone as NoBanner
import splashads.NoFullScreen
import splashads.SplashLoadAdMode as SplashLoadType
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config as SplashSetup
import java.util.concurrent.atomic.AtomicBoolean

abstract class VslTemplate3SplashActivity: FOCoreSplashActivity() {

    /**
     * Passed to FirstOpenInitializer.applyConfig as the last step of afterFetchRemote.
     */
    abstract fun getSplashConfig(): SplashSetup
    /**
     * Stored as FirstOpenInitializer.splashCallback in onCreate; the class itself calls it only
     * through that lambda.
     */
    abstract fun nextScreen(context: Context, bundle: Bundle?)
    /**
     * Read in attachBaseContext. A non-null result always overwrites the stored language code,
     * while null leaves it unchanged except in the English case below.
     */
    abstract fun initDefaultLanguage(): String?

    val startTimeMillis = System.currentTimeMillis()
    /**
     * Set true when the full-screen ad loads, when it fails to load, and in
     * getSplashFullScreenType's final branch when no inter is chosen.
     */
    val fullScreenDone = AtomicBoolean(false)
    /**
     * Set true only when getSplashBannerType returns NoBanner.
     */
    val bannerAdDisabled = AtomicBoolean(false)
    /**
     * Set true by onAdBannerLoaded and reset to false by onAdBannerFailedToShow.
     */
    val bannerLoaded = AtomicBoolean(false)

    /**
     * The language code is written before super.attachBaseContext runs, so the stored value is
     * already in place when the base class attaches the context.
     */
    final override fun attachBaseContext(context: Context?) {
        val defaultLanguage = initDefaultLanguage()
        val prefsProvider = ConfigManager
        if (defaultLanguage == null) {
            // Without a default language, first-open users outside the LFO criteria start in English
            if (!FlagDefaults.DEFAULT_FLAG.isEnabled(PassLfoCriteria) && prefsProvider.getPrefsManager().isFirstOpen()) {
                prefsProvider.getPrefsManager().setLanguageCode("en-US")
            }
        } else {
            prefsProvider.getPrefsManager().setLanguageCode(defaultLanguage)
        }
        super.attachBaseContext(context)
    }

    /**
     * Example: with the high flag off and banner ids [a, b], only [b] is kept, giving
     * AdUnitIdSingle(b). With the high flag on, the same list gives AdUnitIdDouble(a, b).
     */
    final override fun getSplashBannerType(): BannerSpec {
        return if (FlagDefaults.DEFAULT_FLAG.isEnabled(Show101SplABanner)) {
            val bannerIds = FirstOpenInitializer.getConfig().splashConfig
            val adUnitIds = (if (FlagDefaults.DEFAULT_FLAG.isEnabled(Show101SplABannerHigh)) {
                bannerIds.banner
            } else {
                listOf(bannerIds.banner.last())
            }).toTypedArray()
            // A size of 1, or any size above 3, falls to the else branch and uses only the first
            // id; for example, four ids give AdUnitIdSingle(ids[0]). An empty array throws.
            val adUnitId = when (adUnitIds.size) {
                0 -> throw Throwable("No ad unit id provided")
                2 -> AdUnitId.AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
                3 -> AdUnitId.AdUnitIdTriple(adUnitIds[0], adUnitIds[1], adUnitIds[2])
                else -> AdUnitId.AdUnitIdSingle(adUnitIds[0])
            }
            BannerAdUnitId(adUnitId)
        } else {
            // Records the disabled banner before NoBanner is returned to the base class.
            bannerAdDisabled.set(true)
            NoBanner
        }
    }

    /**
     * Every inter branch uses the same SplashInterIds.splashAdUnitId(); the flags decide only
     * whether an inter is shown. Example with SplashInterChange on: a user who is onboarded but
     * still first-open takes the normal path, so Show102SplNInter decides.
     */
    final override fun getSplashFullScreenType(): AdSpec {
        return if (FlagDefaults.DEFAULT_FLAG.isEnabled(SplashInterChange)) {
            val prefs = ConfigManager.getPrefsManager()
            if (prefs.isOnboarded() && !prefs.isFirstOpen()) {
                // Open path — remote Show102SplOInter gates the open inter
                if (FlagDefaults.DEFAULT_FLAG.isEnabled(Show102SplOInter)) {
                    InterstitialAdUnitId(SplashInterIds.splashAdUnitId())
                } else {
                    NoFullScreen
                }
            } else {
                // Normal path — remote Show102SplNInter gates the normal inter
                if (FlagDefaults.DEFAULT_FLAG.isEnabled(Show102SplNInter)) {
                    InterstitialAdUnitId(SplashInterIds.splashAdUnitId())
                } else {
                    NoFullScreen
                }
            }
        } else if (FlagDefaults.DEFAULT_FLAG.isEnabled(Show102SplAInter)) {
            // Shared splash inter — remote Show102SplAInter
            InterstitialAdUnitId(SplashInterIds.splashAdUnitId())
        } else {
            // No splash inter
            fullScreenDone.set(true)
            // fullScreenDone is set only in this branch. The two NoFullScreen returns under
            // SplashInterChange leave it false.
            NoFullScreen
        }
    }

    final override fun getSplashLoadAdWithRemoteConfig(): SplashLoadType {
        return SplashLoadType.ALTERNATE
    }

    final override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    final override fun getBannerAdView(): FrameLayout {
        return findViewById(R.id.bannerAdView)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda is set after super.onCreate and routes to this subclass's nextScreen. Because
        // it is a single property on FirstOpenInitializer, each splash instance's onCreate
        // replaces it.
        FirstOpenInitializer.splashCallback = { context, bundle -> nextScreen(context, bundle) }
    }


    // Callback method for banner ad
    final override fun onAdBannerRequest() {
        // Each banner request starts a new RangeFlowCollector run in lifecycleScope, so the run is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch { RangeFlowCollector(this@VslTemplate3SplashActivity)(this) }
    }

    final override fun onAdBannerLoaded() {
        bannerLoaded.set(true)
    }

    final override fun onAdBannerFailedToShow() {
        bannerLoaded.set(false)
    }

    // Callback method for Full Screen
    final override fun onAdFullScreenLoaded() {
        fullScreenDone.set(true)
        runFullScreenCallback()
    }

    /**
     * A load failure is handled exactly like a load: the step is marked done and the gate wait
     * starts, so the flow moves on either way.
     */
    final override fun onAdFullScreenFailedToLoad() {
        fullScreenDone.set(true)
        runFullScreenCallback()
    }

    final override fun onAdFullScreenImpression() {
        val prefs = ConfigManager.getPrefsManager()
        // True for users who are not onboarded, or for first-open users whose PassLfoCriteria flag
        // is off. Example: onboarded, first open, flag off gives false || (true && true), which is
        // true.
        val isFromOnboarding = !prefs.isOnboarded() || (prefs.isFirstOpen() && !FlagDefaults.DEFAULT_FLAG.isEnabled(PassLfoCriteria))

        if (isFromOnboarding) {
            // Check if LFO1 native preloads are already loaded
            val lfo1Keys = listOf(
                "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
                "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
                "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2"
            )
            // A preload under any one of the three LFO1 keys counts as loaded and skips the
            // preloader.
            val anyLfo1Loaded = lfo1Keys.any { NativePreloader.hasPreloadedNative(it) }

            if (!anyLfo1Loaded) {
                // The LFO1 preloader runs on Dispatchers.IO inside lifecycleScope, so it is
                // cancelled when the splash is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    NativeLfoPreloader(this@VslTemplate3SplashActivity)(this)
                }
            }

            // Preload OB1 native when its high-floor flag is on
            if (FlagDefaults.DEFAULT_FLAG.isEnabled(Show301Onb1NativeHigh1) && !NativePreloader.hasOb1Preloads()) {
                // Only the config for the OB1 ..._1 preload key is requested here, and only while
                // no OB1 preload exists.
                AdShowHelper.showNative(AdManager.getInstance(), this, NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1"))
            }

            // Preload LFO2 native when language dup and its high floor are on
            if (FlagDefaults.DEFAULT_FLAG.isEnabled(EnableLanguageDup) && FlagDefaults.DEFAULT_FLAG.isEnabled(Show202Lfo2NativeHigh1)) {
                // The request is skipped when a native is already preloaded under the LFO2_2FLOOR
                // key.
                if (!NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                    AdShowHelper.showNative(
                        AdManager.getInstance(),
                        this@VslTemplate3SplashActivity,
                        PreloadNativeConfigs.getLfo2Floor1Config()
                    )
                }
            }
        } else {
            // This branch is reached by users who are onboarded and are not first-open users
            // failing the criteria, so any first-open user here has PassLfoCriteria on.
            if (prefs.isFirstOpen() && !NativePreloader.hasOb1Preloads()) {
                lifecycleScope.launch(Dispatchers.IO) { NativeOb1Preloader(this@VslTemplate3SplashActivity)(this) }
            }
        }
    }

    final override fun onAdFullScreenNextAction() {
        val prefs = ConfigManager.getPrefsManager()
        // This value is the exact negation of isFromOnboarding in onAdFullScreenImpression, so
        // true here is the case that handler sent to the OB1 branch. Example: onboarded, first
        // open, PassLfoCriteria on gives true && !(true && false), which is true.
        val isFromOnboarding = prefs.isOnboarded() && !(prefs.isFirstOpen() && !FlagDefaults.DEFAULT_FLAG.isEnabled(PassLfoCriteria))

        if (isFromOnboarding) {
            // A first-open user here has PassLfoCriteria on. Such a user goes to question 1 when
            // ShowQuestionScreen is on, and to onboarding otherwise.
            if (ConfigManager.getPrefsManager().isFirstOpen()) {
                val intent = if (FlagDefaults.DEFAULT_FLAG.isEnabled(ShowQuestionScreen)) {
                    Intent(this, VslTemplate3Question1Activity::class.java)
                } else {
                    Intent(this, VslTemplate3OnboardingActivity::class.java)
                }
                // The splash intent's extras are forwarded, so the next screen gets the same
                // launch data.
                intent.putExtras(this.intent)
                startActivity(intent)
                finish()
                // The return stops these users from also reaching
                // FirstOpenInitializer.onInitialize below.
                return
            }
            // Returning users skip every setup screen. The splash extras go to
            // FirstOpenInitializer.onInitialize and the splash finishes.
            FirstOpenInitializer.onInitialize(this, intent.extras)
            finish()
        } else {
            // Users who are not onboarded, and first-open users failing the LFO criteria, start at
            // the first language screen with the splash extras.
            val intent = Intent(this, VslTemplate3Language1Activity::class.java).apply {
                putExtras(this@VslTemplate3SplashActivity.intent)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Returns false, so the base splash is told not to show the full-screen ad automatically when
     * it becomes ready.
     */
    final override fun autoShowSplashFullScreenTypeWhenReady(): Boolean {
        return false
    }

    /**
     * Called from both the load and load-failure callbacks, each time after fullScreenDone is set.
     * AdGateWaiter runs in lifecycleScope and receives this activity.
     */
    fun runFullScreenCallback() {
        lifecycleScope.launch { AdGateWaiter(this@VslTemplate3SplashActivity)(this) }
    }

    final override fun afterFetchRemote() {
        val helper = FlagDefaults.DEFAULT_FLAG

        val fetcher = FirebaseRemoteConfig.getInstance()

        // Each key's value is copied from FirebaseRemoteConfig into FlagDefaults.DEFAULT_FLAG, the
        // same object whose isEnabled calls gate the ads and the screen routing in this class and
        // in the question screens.
        helper.cacheRemoteTypedValue(fetcher, Show101SplABanner)
        helper.cacheRemoteTypedValue(fetcher, Show101SplABannerHigh)
        helper.cacheRemoteTypedValue(fetcher, Show102SplAInter)
        helper.cacheRemoteTypedValue(fetcher, Show102SplAInterHigh)
        helper.cacheRemoteTypedValue(fetcher, Show102SplNInterHigh)
        helper.cacheRemoteTypedValue(fetcher, Show102SplNInterHigh1)
        helper.cacheRemoteTypedValue(fetcher, Show102SplNInter)
        helper.cacheRemoteTypedValue(fetcher, Show102SplOInterHigh)
        helper.cacheRemoteTypedValue(fetcher, Show102SplOInter)
        helper.cacheRemoteTypedValue(fetcher, ListLanguage)
        helper.cacheRemoteTypedValue(fetcher, Show201Lfo1Native)
        helper.cacheRemoteTypedValue(fetcher, Show201Lfo1NativeHigh)
        helper.cacheRemoteTypedValue(fetcher, Show201Lfo1NativeHigh1)
        helper.cacheRemoteTypedValue(fetcher, Show201Lfo1NativeHigh2)
        helper.cacheRemoteTypedValue(fetcher, LayoutNativeAdsLanguage1)
        helper.cacheRemoteTypedValue(fetcher, EnableLanguageDup)
        helper.cacheRemoteTypedValue(fetcher, Show202Lfo2NativeHigh)
        helper.cacheRemoteTypedValue(fetcher, Show202Lfo2NativeHigh1)
        helper.cacheRemoteTypedValue(fetcher, Show202Lfo2NativeHigh2)
        helper.cacheRemoteTypedValue(fetcher, Show202Lfo2Native)
        helper.cacheRemoteTypedValue(fetcher, LayoutNativeAdsLanguage2)
        helper.cacheRemoteTypedValue(fetcher, Show301Onb1Native)
        helper.cacheRemoteTypedValue(fetcher, Show301Onb1NativeHighPlain)
        helper.cacheRemoteTypedValue(fetcher, Show301Onb1NativeHigh1)
        helper.cacheRemoteTypedValue(fetcher, Show301Onb1NativeHigh2)
        helper.cacheRemoteTypedValue(fetcher, LayoutNativeAdsOnb1)
        helper.cacheRemoteTypedValue(fetcher, Show302Onb2Native)
        helper.cacheRemoteTypedValue(fetcher, Show302Onb2NativeHigh)
        helper.cacheRemoteTypedValue(fetcher, LayoutNativeAdsOnb2)
        helper.cacheRemoteTypedValue(fetcher, Show303Onb3NativeHighPlain)
        helper.cacheRemoteTypedValue(fetcher, Show303Onb3NativeHigh1)
        helper.cacheRemoteTypedValue(fetcher, Show303Onb3NativeHigh2)
        helper.cacheRemoteTypedValue(fetcher, Show303Onb3Native)
        helper.cacheRemoteTypedValue(fetcher, Show304Onb4Native)
        helper.cacheRemoteTypedValue(fetcher, Show304Onb4NativeHigh)
        helper.cacheRemoteTypedValue(fetcher, LayoutNativeAdsOnb4)
        helper.cacheRemoteTypedValue(fetcher, PassLfoCriteria)
        helper.cacheRemoteTypedValue(fetcher, ShowQuestionScreen)
        helper.cacheRemoteTypedValue(fetcher, Show205Qes1Native)
        helper.cacheRemoteTypedValue(fetcher, Show205Qes1NativeHigh)
        helper.cacheRemoteTypedValue(fetcher, LayoutNativeAdsQuestion1)
        helper.cacheRemoteTypedValue(fetcher, Show206Qes2Native)
        helper.cacheRemoteTypedValue(fetcher, Show206Qes2NativeHigh)
        helper.cacheRemoteTypedValue(fetcher, LayoutNativeAdsQuestion2)
        helper.cacheRemoteTypedValue(fetcher, SplashInterChange)
        helper.cacheRemoteTypedValue(fetcher, SplashInterNId)
        helper.cacheRemoteTypedValue(fetcher, SplashInterHighNId)
        helper.cacheRemoteTypedValue(fetcher, SplashInterHigh1NId)
        helper.cacheRemoteTypedValue(fetcher, SplashInterOId)
        helper.cacheRemoteTypedValue(fetcher, SplashInterHighOId)

        // The template config is applied before the splash ad getters read it.
        FirstOpenInitializer.applyConfig(getSplashConfig())
    }

}
