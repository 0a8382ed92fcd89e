/*
 * Runs a splash screen's ad flow. A full-screen ad load starts on a background scope as soon as
 * the context is attached. Meanwhile onCreate awaits the remote config step, starts the subclass's
 * extra ad, requests the banner and then awaits the full-screen result. A loaded result is routed
 * through checkShowSubScreen, which may open a billing screen before showAdFullScreen; a missing
 * result falls back to a native ad from an inventory, delayed to fill a 3 s budget. The deferred
 * tasks are lazy, so none runs until attachBaseContext or onCreate starts or awaits it, and
 * subclasses supply specs, views and the callback hooks.
 */
package com.elrino.firstopen.core.splash

import ads.config.AdUnitConfig
import h8.PreloadResult
import app.view.util.NativeRequestParams
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import banner.BannerViewModel
import billing.BillingManager
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.CoreFirstOpenActivity
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.InterstitialAdLoader
import com.elrino.firstopen.vsltemplate1.splash.VslFOSplashActivity
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.NativeAdLauncher
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.admanager.SplashInventoryManager
import com.elrino.firstopen.pelletix.splash.VslNativeSplashFullScrActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import prefs.ConfigManager
import interstitial.showInterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.measureTimedValue
import nativead.loadNativeAd
import nativead.splashNativeAdUnitId
import remotekeys.LayoutType
import pelletix.config.FirstOpenInitializer
import remote.config.ApplicationRegistry
import remoteconfig.RemoteConfigKey
import app.ads.adunit.AdSpec
import app.ads.adunit.BannerSpec
import app.ads.adunit.InterstitialAdUnitId
import app.ads.adunit.NativeAdUnitId
import splashads.SplashLoadAdMode
import legal.LegalUrlConfig
import app.splash3.AdInventoryTimeout

abstract class FOCoreSplashActivity : CoreFirstOpenActivity() {

    /**
     * Set only in onCreate from adLoadTask; showAdFullScreen reads it, so before that await, or
     * when nothing loaded, it is null and showing just moves on.
     */
    var loadedAdResult: AdFullScreenResult? = null

    /**
     * Lazy so the abstract getSplashBannerType is not called while the base class is still being
     * constructed; it is first touched in loadBannerSplash.
     */
    private val bannerViewModel: BannerViewModel? by lazy { BannerViewModel(this, getSplashBannerType()) }

    /**
     * Starts loading the full-screen ad as soon as the activity is attached to its context, before
     * onCreate. It runs in its own scope, so destroying the activity does not cancel it.
     */
    val adLoadTask: Deferred<AdFullScreenResult?> =
        CoroutineScope(Dispatchers.Default).async(Dispatchers.IO, CoroutineStart.LAZY) {
            // Yields null for a purchased user, for a spec that is neither interstitial nor
            // native, or when the load fails.
            loadAdFullScreen()
        }

    /**
     * Starts after the remote config and the purchase check (it reads the applied template config
     * and looks up the ad views) in a scope that is not tied to the lifecycle, so a subclass
     * override runs even if the activity is already gone. It runs on the main thread: its native
     * request observes the activity's lifecycle.
     */
    val lazyAdTask: Deferred<Unit> = CoroutineScope(Dispatchers.Main).async(start = CoroutineStart.LAZY) {
        loadAnotherAd()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // the load uses this activity as its Context, which it is only from here on
        adLoadTask.start()
    }

    /**
     * Belongs to lifecycleScope, so it is cancelled with the activity; being a lazy Deferred, a
     * second await returns the same result without showing the ad again.
     */
    val showAdTask: Deferred<Unit> =
        lifecycleScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
            checkShowSubScreen(
                { onAdFullScreenClick() },
                { onAdFullScreenImpression() },
                { onAdFullScreenNextAction() },
                { onAdFullScreenClose() }
            )
        }

    /**
     * Runs handleRemoteConfig and then afterFetchRemote in that order on the main thread, and is
     * cancelled if the activity is destroyed.
     */
    val remoteConfigTask: Deferred<Unit> =
        lifecycleScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
            handleRemoteConfig(FirebaseRemoteConfig.getInstance())
            afterFetchRemote()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receives the source of the sub screen once it is left
        LegalUrlConfig.subScreenCallback = { source -> continueWithAd(source) }

        lifecycleScope.launch {
            // Taken before the remote config wait, so the splash budget in showAdFromInventory
            // also counts the config and purchase wait time.
            val startTime = System.currentTimeMillis()
            remoteConfigTask.await()
            // Waits (at most 5 s) for billing's purchase check: an owner of premium is asked no ads.
            AdInventoryTimeout(this@FOCoreSplashActivity)
            // The other ad reads the template config, which afterFetchRemote applies.
            lazyAdTask.start()
            loadBannerSplash()
            // Returns at once if the load started in attachBaseContext has already finished.
            loadedAdResult = adLoadTask.await()
            if (loadedAdResult != null) {
                onAdFullScreenLoaded()
                // The default is false for VslFOSplashActivity and its subclasses, which keep the
                // result here without showing it.
                if (autoShowSplashFullScreenTypeWhenReady()) {
                    showAdTask.await()
                }
            } else {
                // Reached for every null result: purchase, unsupported spec, failed load or native
                // timeout.
                showAdFromInventory(startTime)
            }
        }
    }

    /**
     * Shows the ad directly when the config skips the sub screen, when the remote value lacks
     * "splash_inter", or when the user has purchased. Otherwise it opens VslBillingActivity with
     * source "splash_inter" and returns without showing; continueWithAd then calls
     * showAdFullScreen for that source.
     */
    internal suspend fun checkShowSubScreen(
        onAdClicked: () -> Unit,
        onAdImpression: () -> Unit,
        onNextAction: () -> Unit,
        onAdClose: () -> Unit
    ) {
        if (ConfigManager.getInstance().getConfig().skipSubScreen()) {
            showAdFullScreen(
                onAdClicked,
                onAdImpression,
                onNextAction,
                onAdClose
            )
            return
        }
        // A substring match, so a value such as "splash_inter_v2" also selects the billing screen.
        if (ApplicationRegistry.config.getString(RemoteConfigKey.SPLASH_SUB_SCREEN).contains("splash_inter")) {
            if (!BillingManager.getInstance().isPurchased) {
                val intent =
                    android.content.Intent(this, VslBillingActivity::class.java)
                intent.putExtra(
                    "source",
                    "splash_inter"
                )
                startActivity(intent)
            } else {
                showAdFullScreen(
                    onAdClicked,
                    onAdImpression,
                    onNextAction,
                    onAdClose
                )
            }
        } else {
            showAdFullScreen(
                onAdClicked,
                onAdImpression,
                onNextAction,
                onAdClose
            )
        }
    }

    internal suspend fun showAdFullScreen(
        onAdClicked: () -> Unit,
        onAdImpression: () -> Unit,
        onNextAction: () -> Unit,
        onAdClose: () -> Unit
    ) {
        // Checked first, so a purchase made on the billing screen skips even an ad that has
        // already loaded.
        if (BillingManager.getInstance().isPurchased) {
            onNextAction.invoke()
            return
        }

        val adResult = loadedAdResult

        if (adResult != null) {
            when (adResult) {
                is AdFullScreenResult.InterstitialAd -> {
                    val interstitialAd = adResult.ad
                    SplashInventoryManager.instance.value
                        .markAdAsUsed(interstitialAd)

                    // onNextAction is handed to showInterstitialAd instead of being called here,
                    // so moving on depends on its callbacks.
                    showInterstitialAd(
                        this,
                        interstitialAd,
                        onAdClicked,
                        onAdImpression,
                        onNextAction,
                        onAdClose
                    )

                    Log.d(
                        "FirstOpenSDK",
                        "showInterstitialAd"
                    )
                }

                is AdFullScreenResult.AppOpenAd -> {
                    // An app open result carries no ad to show, so the flow moves straight on.
                    onNextAction.invoke()
                }

                is AdFullScreenResult.NativeAd2 -> {
                    // Only the unit id is marked as used; the loaded native result is not passed
                    // along, and finishing the splash hands the flow to
                    // VslNativeSplashFullScrActivity without calling onNextAction.
                    val id = splashNativeAdUnitId()
                    SplashInventoryManager.instance.value.markAdAsUsed(id)
                    startActivity(
                        Intent(
                            this,
                            VslNativeSplashFullScrActivity::class.java
                        )
                    )
                    finish()
                }
            }
        } else {
            onNextAction.invoke()
        }
    }

    /**
     * Any source other than the four listed, including an unknown one, ends the flow through
     * onAdFullScreenNextAction.
     */
    private fun continueWithAd(source: String) {
        when (source) {
            "after_inter_old", "after_onboarding" -> {
                // Passes this activity's intent extras on to the initializer.
                FirstOpenInitializer.onInitialize(this, intent.extras)
                return
            }

            "inter_lfo" -> {
                openLFO()
                return
            }

            "splash_inter" -> {
                // Launched because the callback is not suspending while showAdFullScreen is;
                // lifecycleScope drops it if the splash is already destroyed.
                lifecycleScope.launch {
                    showAdFullScreen(
                        { onAdFullScreenClick() },
                        { onAdFullScreenImpression() },
                        { onAdFullScreenNextAction() },
                        { onAdFullScreenClose() }
                    )
                }
                return
            }
        }
        onAdFullScreenNextAction()
    }

    /**
     * Runs on Dispatchers.IO through adLoadTask, before onCreate, so getSplashFullScreenType is
     * called off the main thread and before the subclass's onCreate.
     */
    suspend fun loadAdFullScreen(): AdFullScreenResult? {
        if (BillingManager.getInstance().isPurchased) {
            return null
        }
        return when (val splashFullScreenType = getSplashFullScreenType()) {
            is InterstitialAdUnitId -> {
                // The timing only feeds the log; the value is returned unchanged.
                val timedResult = measureTimedValue {
                    // The interstitial load has no timeout here, unlike the native branch.
                    InterstitialAdLoader.loadInterstitial(this, splashFullScreenType.adUnitId)
                        ?.let { AdFullScreenResult.InterstitialAd(it) }
                }
                Log.d("FirstOpenSDK", "loadInterstitialAd complete in " + timedResult.duration)
                timedResult.value
            }

            is NativeAdUnitId -> {
                val timedResult = measureTimedValue {
                    val layoutRes = FirstOpenInitializer.getConfig()
                        .splashConfig.nativeFullScreen.resolveLayoutId(LayoutType.LAYOUT_1)
                    // Caps the native load at 10000 ms; on timeout withTimeoutOrNull yields null,
                    // so the result is null and onCreate takes the inventory path.
                    withTimeoutOrNull(10000L) {
                        loadNativeAd(splashFullScreenType.adUnitId, this@FOCoreSplashActivity, layoutRes)
                    }?.let { AdFullScreenResult.NativeAd2(it) }
                }
                Log.d(
                    "FirstOpenSDK",
                    "loadAppOpenAd complete with result:" + timedResult + " in " + timedResult.duration
                )
                timedResult.value
            }

            // No full-screen ad was asked for.
            else -> null
        }
    }

    /**
     * A purchased user gets onAdBannerFailedToShow, but a missing banner view returns silently
     * with no callback.
     */
    fun loadBannerSplash() {
        if (!BillingManager.getInstance().isPurchased) {
            val bannerHelper = bannerViewModel ?: return
            val bannerAdView = getBannerAdView() ?: return
            bannerHelper.setContentView(bannerAdView)
            Log.d("FirstOpenSDK", "Start load ad splash")
            // The listener is registered before requestAds so a load that finishes quickly still
            // reaches onAdBannerLoaded.
            bannerHelper.registerAdListener { onAdBannerLoaded() }
            bannerHelper.requestAds(NativeRequestParams.DEFAULT)
            onAdBannerRequest()
            return
        }
        onAdBannerFailedToShow()
    }

    /**
     * Falls back to a native ad from the AFTER_SPLASH_NATIVE placement; with no key, no unit id or
     * a purchase, it reports onAdFullScreenFailedToLoad.
     */
    private suspend fun showAdFromInventory(startTime: Long) {
        val inventoryAd = AdInventoryManager.requestAdKey(PlacementName.AFTER_SPLASH_NATIVE)
        Log.d("FirstOpenSDK", "Try get ad key from native inventory: $inventoryAd")
        if (inventoryAd == null || BillingManager.getInstance().isPurchased) {
            onAdFullScreenFailedToLoad()
            return
        }
        val adUnitId = inventoryAd.adUnitId
        Log.d("FirstOpenSDK", "Try get ad unit id from native inventory: $adUnitId")
        if (adUnitId == null) {
            onAdFullScreenFailedToLoad()
            return
        }
        // Wait out whatever remains of the splash time budget
        val elapsed = System.currentTimeMillis() - startTime
        // Pads the splash to MAX_TIME_SPLASH_AWAIT. After 1200 ms elapsed it waits 1800 ms; after
        // 4500 ms the negative value is coerced to 0; a negative elapsed from a clock change is
        // capped at 3000 ms.
        delay((MAX_TIME_SPLASH_AWAIT - elapsed).coerceIn(0L, MAX_TIME_SPLASH_AWAIT))
        // The trailing block moves the flow on once the launcher reports completion.
        NativeAdLauncher.launch(this, inventoryAd.localAdKey, AdUnitId.AdUnitIdSingle(adUnitId)) {
            onAdFullScreenNextAction()
        }
    }

    open fun checkPurchase() {

    }

    /**
     * Run by lazyAdTask on the main thread after the remote config step and the AdInventoryTimeout
     * call.
     */
    open fun loadAnotherAd() {

    }

    /**
     * The common end of the flow: called for a missing ad, an app open result, a purchased user,
     * an unknown sub screen source and after the inventory ad.
     */
    abstract fun onAdFullScreenNextAction()

    open fun onAdFullScreenImpression() {
    }

    open fun onAdFullScreenClose() {
    }

    open fun onAdFullScreenClick() {
    }

    open fun onAdFullScreenLoaded() {
    }

    open fun onAdFullScreenFailedToLoad() {
    }

    open fun onAdBannerLoaded() {
    }

    open fun onAdBannerRequest() {
    }

    open fun onAdBannerFailedToShow() {
    }

    open fun openLFO() {
    }

    open fun getSplashLoadAdWithRemoteConfig(): SplashLoadAdMode {
        return SplashLoadAdMode.ALTERNATE
    }

    /**
     * Uses an is-check, so subclasses of VslFOSplashActivity also get false.
     */
    open fun autoShowSplashFullScreenTypeWhenReady(): Boolean {
        return (this !is VslFOSplashActivity)
    }

    open fun afterFetchRemote() {
    }

    /**
     * Called on the main thread with the default FirebaseRemoteConfig instance, before
     * afterFetchRemote.
     */
    abstract fun handleRemoteConfig(remoteConfig: FirebaseRemoteConfig)

    /**
     * Only InterstitialAdUnitId and NativeAdUnitId lead to a load; any other AdSpec yields no
     * full-screen ad.
     */
    abstract fun getSplashFullScreenType(): AdSpec

    abstract fun getSplashBannerType(): BannerSpec

    /**
     * Returning null skips the banner without any banner callback.
     */
    abstract fun getBannerAdView(): FrameLayout?

    sealed class AdFullScreenResult {
        class InterstitialAd(val ad: AdUnitConfig) : AdFullScreenResult()

        class AppOpenAd : AdFullScreenResult()

        class NativeAd2(val ad: PreloadResult) : AdFullScreenResult()
    }

    companion object {
        /**
         * Splash time budget in milliseconds, counted from the start of onCreate's coroutine.
         */
        const val MAX_TIME_SPLASH_AWAIT = 3000L
    }
}
