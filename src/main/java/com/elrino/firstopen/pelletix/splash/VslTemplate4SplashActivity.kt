/*
 * Runs the first-open splash screen: it loads the splash banner or native and the full-screen ad,
 * sets up billing, ranks ad placements and preloads the natives the next screen needs.
 * afterFetchRemote copies remote flags into the AdConfigKeys.defaults cache and paywall keys into
 * ApplicationRegistry. It then builds the product lists and billing client for BillingManager,
 * fills AdInventoryManager's key and placement lists, and starts native preloads. Splash
 * completion waits on two AtomicBoolean gates, interAdFinished and bannerAdFinished. Ad callbacks,
 * checkPurchase and the ad-type choosers set them and call startSplashFlow, which completes the
 * splash once. After the full-screen ad, onAdFullScreenNextAction picks the language screen,
 * onboarding, paywall or FirstOpenInitializer.onInitialize, then finishes.
 */
package com.elrino.firstopen.pelletix.splash

import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.AdPositionsHighRank
import app.remoteconfig.keys.AdPositionsLowRank
import app.remoteconfig.keys.AdUnitsHighRank
import app.remoteconfig.keys.AdUnitsLowRank
import app.remoteconfig.keys.AfterSplashAdsTutorialBackup
import app.remoteconfig.keys.ConfigDefaults
import app.remoteconfig.keys.EnableAllAds
import app.remoteconfig.keys.EnableLanguageDup
import app.remoteconfig.keys.EnableOnb1Screen
import app.remoteconfig.keys.EnableOnb2Screen
import app.remoteconfig.keys.EnableOnb3Screen
import app.remoteconfig.keys.EnableOnb4Screen
import app.remoteconfig.keys.EnableOnb5Screen
import app.remoteconfig.keys.InterNativeChange
import app.remoteconfig.keys.LayoutNativeAdsLanguage1
import app.remoteconfig.keys.LayoutNativeAdsLanguage2
import app.remoteconfig.keys.LayoutNativeAdsOnb1
import app.remoteconfig.keys.LayoutNativeAdsOnb2
import app.remoteconfig.keys.LayoutNativeAdsOnb4
import app.remoteconfig.keys.LayoutNativeAdsSplash
import app.remoteconfig.keys.ListLanguage
import app.remoteconfig.keys.NativeExitButtonDelay
import app.remoteconfig.keys.PassLfoCriteria
import app.remoteconfig.keys.ShowInterSplashHome
import app.remoteconfig.keys.ShowInterSplashOb1
import app.remoteconfig.keys.ShowLfo1Native
import app.remoteconfig.keys.ShowLfo1NativeHigh
import app.remoteconfig.keys.ShowLfo1NativeHigh1
import app.remoteconfig.keys.ShowLfo1NativeHigh2
import app.remoteconfig.keys.ShowLfo2Native
import app.remoteconfig.keys.ShowLfo2NativeHigh
import app.remoteconfig.keys.ShowLfo2NativeHigh1
import app.remoteconfig.keys.ShowLfo2NativeHigh2
import app.remoteconfig.keys.ShowLfo2NativeOnboard
import app.remoteconfig.keys.ShowOnb1Native
import app.remoteconfig.keys.ShowOnb1NativeHigh
import app.remoteconfig.keys.ShowOnb1NativeHigh1
import app.remoteconfig.keys.ShowOnb1NativeHigh2
import app.remoteconfig.keys.ShowOnb2Native
import app.remoteconfig.keys.ShowOnb2NativeHigh
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.ShowOnb3NativeHigh
import app.remoteconfig.keys.ShowOnb3NativeHigh1
import app.remoteconfig.keys.ShowOnb3NativeHigh2
import app.remoteconfig.keys.ShowOnb4Native
import app.remoteconfig.keys.ShowOnb4NativeHigh
import app.remoteconfig.keys.ShowSplABanner
import app.remoteconfig.keys.ShowSplABannerHigh
import app.remoteconfig.keys.ShowSplAInter
import app.remoteconfig.keys.ShowSplAInterHigh
import app.remoteconfig.keys.ShowSplNInter
import app.remoteconfig.keys.ShowSplNInterHigh
import app.remoteconfig.keys.ShowSplNInterHigh1
import app.remoteconfig.keys.ShowSplNNative
import app.remoteconfig.keys.ShowSplNNativeHigh
import app.remoteconfig.keys.ShowSplOInter
import app.remoteconfig.keys.ShowSplOInterHigh
import app.remoteconfig.keys.ShowSplONative
import app.remoteconfig.keys.ShowSplONativeHigh
import app.remoteconfig.keys.ShowSplONativeHigh1
import app.remoteconfig.keys.SplashBannerChange
import app.remoteconfig.keys.SplashInterChange
import app.remoteconfig.keys.SplashInterHigh1NId
import app.remoteconfig.keys.SplashInterHighNId
import app.remoteconfig.keys.SplashInterHighOId
import app.remoteconfig.keys.SplashInterNId
import app.remoteconfig.keys.SplashInterOId
import app.remoteconfig.keys.TimeoutAfterSplashAds
import ad.preload.AdManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.f_2
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import zaltano.photomanager.securegallery.GalleryApp
import appcommon.InterAdUnits
import billing.BillingManager
import billing.PurchaseInfo
import billingdebug.PurchaseTestMode
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.core.ads.NativeAdPreloader
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.elrino.firstopen.pelletix.R
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.AdPlacementConfig
import com.elrino.firstopen.pelletix.admanager.AdPriority
import com.elrino.firstopen.pelletix.admanager.AdUnitsRankItem
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.pelletix.onboarding.VslTemplate4OnboardingActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.preload.NativePreloader
import app.ads.preload.PreloadNativeConfigs
import t7.AdListenerBase
import app.core2.AdErrorInfo
import app.adconfig.NativeAdConfigs
import app.adconfig.OnboardingAdHelper
import nativeinter.NativeInterAdUnits
import remotekeys.LayoutType
import app.view.util.NativeRequestParams
import splash2.splashCompleteCoroutine
import app.view.util.VslConfigLoader
import prefs.ConfigManager
import remote.config.ApplicationRegistry
import remoteconfig.PaywallConfigKey
import remoteconfig.PaywallEnableKey
import remoteconfig.PaywallLayoutKey
import remoteconfig.PaywallPackagesKey
import remoteconfig.PaywallTriggerKey
import app.ads.adunit.AdSpec
import app.ads.adunit.BannerAdUnitId
import splashads.BannerNone
import app.ads.adunit.BannerSpec
import app.ads.adunit.InterstitialAdUnitId
import app.ads.adunit.NativeAdUnitId
import splashads.NoFullScreen
import splashads.SplashLoadAdMode
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Concrete splash activities extend this class and supply the language, template config and
 * next-screen hook. Their layout must contain nativeAdView, shimmer_container_native and
 * shimmer_container_native_layout2, or onCreate throws.
 */
abstract class VslTemplate4SplashActivity : FOCoreSplashActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var createdTime = System.currentTimeMillis()
    /**
     * Start of the full-screen impression in epoch millis, used by onAdFullScreenClose; it stays 0
     * until onAdFullScreenImpression runs.
     */
    private var impressionTime: Long = 0L
    /**
     * First completion gate. It is set when the full-screen ad loads or fails, when checkPurchase
     * sees an acknowledgement in progress, or when getSplashFullScreenType picks no inter outside
     * the SplashInterChange branch.
     */
    private var interAdFinished = AtomicBoolean(false)
    /**
     * Second completion gate. It is set on banner request or failure to show, when no banner is
     * chosen, by the native path in loadAnotherAd, or by checkPurchase.
     */
    var bannerAdFinished = AtomicBoolean(false)
    /**
     * Records only whether the banner loaded; it is cleared on failure to show and is not part of
     * the completion check.
     */
    var bannerAdLoaded = AtomicBoolean(false)
    override fun autoShowSplashFullScreenTypeWhenReady(): Boolean {
        return false
    }

    /**
     * Null means no template language, which lets attachBaseContext fall back to the first-open
     * en-US rule.
     */
    abstract fun initDefaultLanguage(): String?
    abstract fun initTemplateConfig(): VslTemplate4Config
    /**
     * onCreate wraps this in FirstOpenInitializer.splashCallback, so the shared initializer can
     * hand control back to the subclass.
     */
    abstract fun nextScreen(context: Context, bundle: Bundle?)
    /**
     * Opens the language screen and copies this activity's intent extras onto it, so launch data
     * reaches the next screen.
     */
    override fun openLFO() {
        val intent = Intent(this, VslTemplate4Language14Activity::class.java)
        intent.putExtras(this.intent)
        startActivity(intent)
    }

    /**
     * Final, so every subclass uses the ALTERNATE load mode.
     */
    final override fun getSplashLoadAdWithRemoteConfig(): SplashLoadAdMode {
        return SplashLoadAdMode.ALTERNATE
    }

    /**
     * Both gates must be set; startSplashFlow checks this before completing the splash.
     */
    internal fun isBannerAndInterAdsLoadCompleted(): Boolean {
        return interAdFinished.get() && bannerAdFinished.get()
    }

    /**
     * Order matters here. Remote values are cached first because the rank lists and flags read
     * further down come from AdConfigKeys.defaults. applyConfig runs before the placement and
     * preload steps.
     */
    override fun afterFetchRemote() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Each listed key is copied from remote config into AdConfigKeys.defaults; everything else
        // in this class reads flags through that cache, not from FirebaseRemoteConfig directly.
        AdConfigKeys.defaults.apply {
            cacheRemoteTypedValue(remoteConfig, ShowSplABanner.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplABannerHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, SplashBannerChange.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplNNative.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplNNativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsSplash.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowSplAInter.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplAInterHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplNInterHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplNInterHigh1.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplNInter.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplOInterHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplOInter.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ListLanguage.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowLfo1Native.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowLfo1NativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowLfo1NativeHigh1.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowLfo1NativeHigh2.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsLanguage1.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, EnableLanguageDup.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowLfo2NativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowLfo2NativeHigh1.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowLfo2NativeHigh2.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowLfo2Native.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsLanguage2.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowOnb1Native.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb1NativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb1NativeHigh1.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb1NativeHigh2.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsOnb1.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowOnb2Native.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb2NativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsOnb2.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowOnb3NativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb3NativeHigh1.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb3NativeHigh2.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb3Native.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowOnb4Native.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowOnb4NativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, LayoutNativeAdsOnb4.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, EnableOnb1Screen.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, EnableOnb2Screen.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, EnableOnb3Screen.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, EnableOnb4Screen.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, PassLfoCriteria.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, SplashInterChange.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, SplashInterNId.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, SplashInterHighNId.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, SplashInterHigh1NId.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, SplashInterOId.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, SplashInterHighOId.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, InterNativeChange.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, ShowSplONativeHigh.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplONativeHigh1.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowSplONative.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, NativeExitButtonDelay.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowInterSplashHome.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowInterSplashOb1.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, EnableAllAds.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, EnableOnb5Screen.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, ShowLfo2NativeOnboard.INSTANCE)

            cacheRemoteTypedValue(remoteConfig, AdPositionsHighRank.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, AdUnitsHighRank.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, AdPositionsLowRank.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, AdUnitsLowRank.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, AfterSplashAdsTutorialBackup.INSTANCE)
            cacheRemoteTypedValue(remoteConfig, TimeoutAfterSplashAds.INSTANCE)
        }

        // This is the same default FirebaseRemoteConfig instance. The paywall keys go into
        // ApplicationRegistry, where onAdFullScreenNextAction later reads PaywallTriggerKey.
        val registryConfig = FirebaseRemoteConfig.getInstance()
        ApplicationRegistry.instance.apply {
            cacheRemoteValue(registryConfig, PaywallConfigKey)
            cacheRemoteValue(registryConfig, PaywallTriggerKey)
            cacheRemoteValue(registryConfig, PaywallPackagesKey)
            cacheRemoteValue(registryConfig, PaywallLayoutKey)
            cacheRemoteValue(registryConfig, PaywallEnableKey)
        }

        // Billing is set up only when the application instance exists; otherwise BillingManager
        // keeps whatever lists and client it already had.
        if (GalleryApp.getInstance() != null) {
            val billingManager = BillingManager.getInstance()
            val context: android.content.Context? = GalleryApp.getInstance()
            // Builds one PurchaseInfo per package slot whose idPackage is non-null, in the order
            // weekly, monthly, quarterly, yearly, lifetime. A missing trialId becomes "". For
            // example, a config with only weekly "w" (trial "t") and lifetime "l" gives [(w, t,
            // 2), (l, "", 1)]. The last argument is the type code that isInAppType checks below.
            val purchaseItems: List<PurchaseInfo> = if (context == null) {
                emptyList()
            } else {
                val payWallConfig = VslConfigLoader.loadPayWallConfig(context.applicationContext)
                val items = ArrayList<PurchaseInfo>()
                val weekly = payWallConfig?.packages?.weekly
                val weeklyId = weekly?.idPackage
                if (weeklyId != null) {
                    items.add(PurchaseInfo(weeklyId, weekly.trialId ?: "", 2))
                }
                val monthly = payWallConfig?.packages?.monthly
                val monthlyId = monthly?.idPackage
                if (monthlyId != null) {
                    items.add(PurchaseInfo(monthlyId, monthly.trialId ?: "", 2))
                }
                val quarterly = payWallConfig?.packages?.quarterly
                val quarterlyId = quarterly?.idPackage
                if (quarterlyId != null) {
                    items.add(PurchaseInfo(quarterlyId, quarterly.trialId ?: "", 2))
                }
                val yearly = payWallConfig?.packages?.yearly
                val yearlyId = yearly?.idPackage
                if (yearlyId != null) {
                    items.add(PurchaseInfo(yearlyId, yearly.trialId ?: "", 2))
                }
                val lifetime = payWallConfig?.packages?.lifetime
                val lifetimeId = lifetime?.idPackage
                if (lifetimeId != null) {
                    items.add(PurchaseInfo(lifetimeId, lifetime.trialId ?: "", 1))
                }
                items
            }
            // In test mode one more item with type code 1 is appended to the list built above.
            if (PurchaseTestMode.enabled) {
                (purchaseItems as MutableList<PurchaseInfo>).add(PurchaseInfo("android.test.purchased", "", 1))
            }
            // BillingManager gets its own mutable copy, so later edits to it do not touch the
            // local list.
            billingManager.purchaseItems = purchaseItems.toMutableList()
            val inAppProducts = ArrayList<QueryProductDetailsParams.Product>()
            val subscriptionProducts = ArrayList<QueryProductDetailsParams.Product>()
            // Each item goes into exactly one list: "inapp" when BillingManager.isInAppType
            // accepts its type code, otherwise "subs". For example, items with codes 2, 2 and 1
            // give two entries in one list and one in the other, depending on what isInAppType
            // returns for each code.
            for (item in purchaseItems) {
                if (BillingManager.isInAppType(item.type)) {
                    inAppProducts.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(item.productId)
                            .setProductType("inapp")
                            .build()
                    )
                    // Skips the subscription add, so an in-app item is never listed twice.
                    continue
                }
                subscriptionProducts.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(item.productId)
                        .setProductType("subs")
                        .build()
                )
            }
            billingManager.listINAPId = inAppProducts
            Log.d("PurchaseEG", "syncPurchaseItemsToListProduct: listINAPId " + billingManager.listINAPId.size)
            billingManager.listSubscriptionId = subscriptionProducts
            Log.d("PurchaseEG", "syncPurchaseItemsToListProduct: listSubscriptionId " + billingManager.listSubscriptionId.size)
            // The client reports purchase updates to BillingManager's listener.
            // enablePendingPurchases is set on the builder before build, as Play Billing requires.
            // requireNotNull throws IllegalArgumentException with the given message if the context
            // is null.
            val billingClient = BillingClient.newBuilder(requireNotNull(context) { "Please provide a valid Context." })
                .setListener(billingManager.purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
            billingManager.billingClient = billingClient
            // startConnection is asynchronous, and its result goes to billingClientStateListener.
            // billingInitialized is therefore set before the connection outcome is known.
            billingClient.startConnection(billingManager.billingClientStateListener)
            BillingManager.getInstance().billingInitialized = true
        }

        // After this call, FirstOpenInitializer.getConfig() returns the subclass's template
        // config, which getSplashBannerType and loadAnotherAd read.
        FirstOpenInitializer.applyConfig(initTemplateConfig())

        // AdInventoryManager
        val highAdPositions =
            AdConfigKeys.defaults.readStringList(AdPositionsHighRank.INSTANCE)
        val highAdUnits =
            AdConfigKeys.defaults.readStringList(AdUnitsHighRank.INSTANCE)
        val lowAdPositions =
            AdConfigKeys.defaults.readStringList(AdPositionsLowRank.INSTANCE)
        val lowAdUnits =
            AdConfigKeys.defaults.readStringList(AdUnitsLowRank.INSTANCE)

        val highPriorityAdUnitsRank = highAdUnits.map { AdUnitsRankItem(keyId = it) }
        val lowPriorityAdUnitsRank = lowAdUnits.map { AdUnitsRankItem(keyId = it) }
        // Each high position string is matched case-insensitively against PlacementName positions.
        // A string with no matching entry is dropped by mapNotNull.
        val highPriorityPlacements = highAdPositions.mapNotNull { inventoryKey ->
            PlacementName.entries.firstOrNull { it.position.equals(inventoryKey, ignoreCase = true) }
                ?.let { AdPlacementConfig(it, currentPriority = AdPriority.HIGH) }
        }
        // A low position that also appears in the high list becomes SHARED; otherwise it becomes
        // LOW. This membership test is case-sensitive, while the placement lookup ignores case.
        // For example, high ["x"] and low ["x", "y"] give x as SHARED and y as LOW, if both match
        // a placement.
        val lowPriorityPlacements = lowAdPositions.mapNotNull { inventoryKey ->
            val placement =
                PlacementName.entries.firstOrNull { it.position.equals(inventoryKey, ignoreCase = true) }
            if (AdConfigKeys.defaults.readStringList(AdPositionsHighRank.INSTANCE).contains(inventoryKey)) {
                placement?.let { AdPlacementConfig(it, currentPriority = AdPriority.SHARED) }
            } else {
                placement?.let { AdPlacementConfig(it, currentPriority = AdPriority.LOW) }
            }
        }
        // High placements that also appear in the low result are dropped, so the SHARED entry
        // wins. AFTER_SPLASH_NATIVE is always added as HIGH, and toSet removes duplicates by the
        // class's equals. For example, high [A, B] and low [B, C] give A HIGH, B SHARED, C LOW and
        // AFTER_SPLASH_NATIVE HIGH.
        val placements =
            (highPriorityPlacements.filterNot { highItem -> lowPriorityPlacements.any { it.name == highItem.name } } + lowPriorityPlacements + AdPlacementConfig(
                name = PlacementName.AFTER_SPLASH_NATIVE,
                currentPriority = AdPriority.HIGH,
            )).toSet()

        // emptyHigh is true when either rank list contains either of the two listed splash native
        // keys.
        val emptyHigh = highPriorityAdUnitsRank.any {
            it.keyId == "105-spl-n-native" || it.keyId == "105-spl-n-native-high"
        } || lowPriorityAdUnitsRank.any {
            it.keyId == "105-spl-n-native" || it.keyId == "105-spl-n-native-high"
        }

        // When emptyHigh is true, both key lists are replaced by AdInventoryManager's defaults,
        // and isInitialized and isPreloading are set. The logs below print these flags as
        // "Backup". Otherwise the keys are the rank items' keyIds, with nulls dropped.
        AdInventoryManager.highAdKeys =
            if (emptyHigh) {
                Log.w("AdInventoryManager", "Using backup for HIGH priority ad keys.")
                AdInventoryManager.isInitialized = true
                AdInventoryManager.highKeyDefaults
            } else {
                highPriorityAdUnitsRank.mapNotNull { it.keyId }
            }

        AdInventoryManager.lowAdKeys =
            if (emptyHigh) {
                Log.w("AdInventoryManager", "Using backup for LOW priority ad keys.")
                AdInventoryManager.isPreloading = true
                AdInventoryManager.lowKeyDefaults
            } else {
                lowPriorityAdUnitsRank.mapNotNull { it.keyId }
            }

        // If the combined set holds SPLASH_NATIVE, the computed placements are discarded and both
        // lists are rebuilt from placementPriorities: HIGH and SHARED go to placements, and every
        // other priority goes to fallbackPlacements. Both lists are cleared first, so repeated
        // calls do not pile up entries.
        if (placements.any { it.name == PlacementName.SPLASH_NATIVE }) {
            AdInventoryManager.placements.clear()
            AdInventoryManager.fallbackPlacements.clear()

            AdInventoryManager.placementPriorities.forEach { (name, priority) ->
                when (priority) {
                    AdPriority.HIGH, AdPriority.SHARED -> {
                        AdInventoryManager.placements.add(AdPlacementConfig(name, priority))
                    }

                    else -> {
                        AdInventoryManager.fallbackPlacements.add(
                            AdPlacementConfig(
                                name,
                                priority
                            )
                        )
                    }
                }
            }

        } else {
            // Here the computed set is used: LOW entries go to fallbackPlacements and HIGH or
            // SHARED entries go to placements.
            AdInventoryManager.placements.clear()
            AdInventoryManager.fallbackPlacements.clear()
            placements.forEach { placement ->
                if (placement.currentPriority == AdPriority.LOW) {
                    AdInventoryManager.fallbackPlacements.add(placement)
                } else {
                    AdInventoryManager.placements.add(placement)
                }
            }
        }

        Log.d(
            "AdInventoryManager",
            "HIGH priority ad keys: ${AdInventoryManager.highAdKeys} (Backup: ${AdInventoryManager.isInitialized})"
        )
        Log.d(
            "AdInventoryManager",
            "LOW priority ad keys: ${AdInventoryManager.lowAdKeys} (Backup: ${AdInventoryManager.isPreloading})"
        )
        Log.d(
            "AdInventoryManager",
            "HIGH priority placements: ${AdInventoryManager.placements}"
        )
        Log.d(
            "AdInventoryManager",
            "LOW priority placements: ${AdInventoryManager.fallbackPlacements}"
        )
        // This log reads through ConfigDefaults.reader, not through AdConfigKeys.defaults.
        Log.d(
            "AdInventoryManager", "INTER TUTORIAL BACKUP: " + ConfigDefaults.reader.readStringList(
                AfterSplashAdsTutorialBackup.INSTANCE
            )
        )

        // Preloads are chosen for the first screen after the splash. If the language screen is
        // pending, LFO1 natives load on the IO dispatcher. If only onboarding is pending, the OB1
        // and full-screen natives are prepared.
        val isLfo = getVslPrefsManager().shouldShowLanguage()
        val adStore = AdManager.getInstance()
        if (isLfo) {
            lifecycleScope.launch(Dispatchers.IO) {
                NativeAdPreloader.preload(
                    adStore,
                    this@VslTemplate4SplashActivity,
                    PreloadNativeConfigs.lfo1Requests()
                )
            }

            // The language duplicate natives are preloaded only when the duplicate screen and its
            // floor are both enabled. This call is not launched, so it runs on the calling thread.
            val d = AdConfigKeys.defaults
            if (d.readBoolean(EnableLanguageDup.INSTANCE) && d.isLfo1FloorEnabled()) {
                NativeAdPreloader.preload(
                    adStore,
                    this@VslTemplate4SplashActivity,
                    PreloadNativeConfigs.languageDupRequests(),
                )
            }

            // OB1 floor natives are also preloaded in the language branch, so they are ready when
            // onboarding follows the language screen.
            if (d.readBoolean(EnableOnb1Screen.INSTANCE) && d.isOb1FloorEnabled()) {
                NativeAdPreloader.preload(
                    adStore,
                    this@VslTemplate4SplashActivity,
                    listOf(NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR"))
                )
            }
        } else if (getVslPrefsManager().shouldShowOnboarding()) {
            // The OB1 preload needs the OB1 screen flag plus at least one of the four OB1, OB2 or
            // OB4 checks.
            val d = AdConfigKeys.defaults
            // 🔹 Preload Ob1
            if (d.readBoolean(EnableOnb1Screen.INSTANCE) &&
                (d.isOb1FloorEnabled() ||
                        d.isOb1Enabled() ||
                        d.isOb2Enabled() ||
                        d.isOb4Enabled())
            ) {
                // The request goes through OnboardingAdHelper with the OB1 floor key on the IO
                // dispatcher.
                lifecycleScope.launch(Dispatchers.IO) {
                    OnboardingAdHelper.showAd(
                        this@VslTemplate4SplashActivity,
                        "PRELOAD_KEY_NATIVE_OB1_2FLOOR"
                    )
                }
            }

            // 🔹 Preload full screen onboarding native
            if (d.readBoolean(EnableOnb3Screen.INSTANCE) &&
                (d.isObFullScrFloorEnabled()
                        || d.isObFullScrEnabled()
                        || d.isOb3Enabled()
                        || d.isObFullScrAltEnabled())
            ) {
                // When OB2 is enabled, the full-screen native is preloaded only if its floor check
                // passes, and it runs on the calling thread. When OB2 is disabled, it is preloaded
                // on IO whenever the outer condition held.
                if (d.readBoolean(EnableOnb2Screen.INSTANCE)) {
                    if (d.isObFullScrFloorEnabled()) {
                        NativeAdPreloader.preload(
                            adStore,
                            this@VslTemplate4SplashActivity,
                            listOf(NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
                        )
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        NativeAdPreloader.preload(
                            adStore,
                            this@VslTemplate4SplashActivity,
                            listOf(NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets the language before the base context is attached so that the locale applies to this
     * activity. A template language always wins. Otherwise en-US is forced only on first open, and
     * only if PassLfoCriteria.INSTANCE is off. That flag is read from the cache, which afterFetchRemote has
     * not yet refreshed at this point.
     */
    override fun attachBaseContext(newBase: Context?) {
        // template language first, otherwise en-US on first open
        val language = initDefaultLanguage()
        if (language == null) {
            if (!AdConfigKeys.defaults.readBoolean(PassLfoCriteria.INSTANCE) && getVslPrefsManager().isFirstOpen()) {
                getVslPrefsManager().setLanguage("en-US")
            }
        } else {
            getVslPrefsManager().setLanguage(language)
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Every preference check in this class, such as language, onboarding, first open and language
     * setting, goes through this ConfigManager singleton.
     */
    override fun getVslPrefsManager(): ConfigManager {
        return ConfigManager.getInstance()
    }

    /**
     * While an acknowledgement is in progress, both gates open so the splash does not wait for
     * ads. This method does not call startSplashFlow itself; a later gate update or callback must
     * do so.
     */
    override fun checkPurchase() {
        if (BillingManager.getInstance().isAcknowledging) {
            bannerAdFinished.set(true)
            interAdFinished.set(true)
        }
    }

    /**
     * The layout must contain bannerAdView as a FrameLayout.
     */
    override fun getBannerAdView(): FrameLayout {
        return findViewById(R.id.bannerAdView)
    }

    /**
     * When SplashBannerChange.INSTANCE is on, no banner is used. loadAnotherAd shows a splash native in its
     * place and sets bannerAdFinished itself.
     */
    override fun getSplashBannerType(): BannerSpec {
        val d = AdConfigKeys.defaults
        return if (d.readBoolean(SplashBannerChange.INSTANCE)) BannerNone else {
            if (d.readBoolean(ShowSplABanner.INSTANCE) && d.readBoolean(EnableAllAds.INSTANCE)) {
                // Banner ids come from the template config applied in afterFetchRemote.
                val defaultValue = FirstOpenInitializer.getConfig().splashConfig
                // With the high flag, all configured banner ids are used; otherwise only the last
                // one. An empty banner list makes last() throw NoSuchElementException in the low
                // branch, and hits the size-0 Throwable in the high branch.
                val list = if (d.readBoolean(ShowSplABannerHigh.INSTANCE) && d.readBoolean(EnableAllAds.INSTANCE)) {
                    defaultValue.banner
                } else listOf(defaultValue.banner.last())
                val adUnitIds = list.toTypedArray()
                // Sizes 2 and 3 build a double or triple unit. Size 1 or more than 3 builds a
                // single unit from the first id. For example, banner [h, m, l] with the high flag
                // gives AdUnitIdTriple(h, m, l); without it, the list becomes [l] and gives
                // AdUnitIdSingle(l).
                val adUnitId = when (adUnitIds.size) {
                    0 -> throw Throwable("No ad unit id provided")
                    2 -> AdUnitId.AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
                    3 -> AdUnitId.AdUnitIdTriple(adUnitIds[0], adUnitIds[1], adUnitIds[2])
                    else -> AdUnitId.AdUnitIdSingle(adUnitIds[0])
                }
                BannerAdUnitId(adUnitId)
            } else {
                // No banner will load on this path, so the banner gate opens here.
                bannerAdFinished.set(true)
                BannerNone
            }
        }
    }

    /**
     * Chooses the full-screen ad. With SplashInterChange.INSTANCE on, returning users get a native or an
     * inter depending on InterNativeChange.INSTANCE, and new users get an inter. Every show flag also
     * requires EnableAllAds.
     */
    override fun getSplashFullScreenType(): AdSpec {
        val d = AdConfigKeys.defaults
        // For example, SplashInterChange on, a returning user, InterNativeChange off, and
        // ShowSplOInter and EnableAllAds on give an InterstitialAdUnitId. The same case with
        // InterNativeChange on and ShowSplONative off gives NoFullScreen.
        return if (d.readBoolean(SplashInterChange.INSTANCE)) {
            if (ConfigManager.getInstance().isReturningUser()) {
                if (d.readBoolean(InterNativeChange.INSTANCE)) {
                    if (d.readBoolean(ShowSplONative.INSTANCE) && d.readBoolean(EnableAllAds.INSTANCE)) {
                        // The native full-screen unit comes from NativeInterAdUnits, while every
                        // inter branch uses InterAdUnits.
                        NativeAdUnitId(NativeInterAdUnits.splashAdUnitId())
                    } else NoFullScreen
                } else {
                    if (d.readBoolean(ShowSplOInter.INSTANCE) && d.readBoolean(EnableAllAds.INSTANCE)) InterstitialAdUnitId(
                        InterAdUnits.splashAdUnitId()
                    ) else NoFullScreen
                }
            } else {
                if (d.readBoolean(ShowSplNInter.INSTANCE) && d.readBoolean(EnableAllAds.INSTANCE)) InterstitialAdUnitId(
                    InterAdUnits.splashAdUnitId()
                ) else NoFullScreen
            }
        } else {
            if (d.readBoolean(ShowSplAInter.INSTANCE) && d.readBoolean(EnableAllAds.INSTANCE)) InterstitialAdUnitId(
                InterAdUnits.splashAdUnitId()
            ) else {
                // Only this branch opens the inter gate on NoFullScreen. The NoFullScreen results
                // under SplashInterChange.INSTANCE leave interAdFinished unset here.
                interAdFinished.set(true)
                NoFullScreen
            }
        }
    }

    /**
     * The banner gate opens as soon as the banner is requested, without waiting for it to load.
     * The check is launched on lifecycleScope's main dispatcher.
     */
    override fun onAdBannerRequest() {
        lifecycleScope.launch {
            bannerAdFinished.set(true)
            startSplashFlow()
        }
    }

    /**
     * Only records the load; it neither touches a gate nor calls startSplashFlow.
     */
    override fun onAdBannerLoaded() {
        FirstOpenInitializer.log("Banner splash loaded")
        bannerAdLoaded.set(true)
    }

    /**
     * Opens the banner gate but does not call startSplashFlow, so completion waits for a later
     * call from another path.
     */
    override fun onAdBannerFailedToShow() {
        bannerAdLoaded.set(false)
        bannerAdFinished.set(true)
    }

    /** Set by the first startSplashFlow that finds both gates set: the splash completes once. */
    private val splashFlowStarted = AtomicBoolean(false)

    /**
     * Runs on the main dispatcher through lifecycleScope. It does nothing until both gates are
     * set; of the calls that find them set (every call after the second gate), only the first goes on.
     */
    fun startSplashFlow() {
        lifecycleScope.launch {
            // For example, a banner request sets the banner gate, and its call finds the inter
            // gate unset and does nothing. The inter load then sets its gate, and that call finds
            // both set, wins compareAndSet and completes the splash. Any later call fails
            // compareAndSet.
            if (isBannerAndInterAdsLoadCompleted() && splashFlowStarted.compareAndSet(false, true)) {
                splashCompleteCoroutine(this@VslTemplate4SplashActivity)
            }
        }
    }

    override fun loadAnotherAd() {
        FirstOpenInitializer.log("Start load splash ads")

        val d = AdConfigKeys.defaults
        // Runs only when the banner is swapped for a native and no acknowledgement is in progress.
        // Otherwise the method returns without touching either gate.
        if (d.readBoolean(SplashBannerChange.INSTANCE) && !BillingManager.getInstance().isAcknowledging) {
            if (d.isNativeSplashEnabled()) {
                // The shimmer container depends on the native layout type: LAYOUT_1 uses
                // shimmer_container_native, and any other type uses the layout2 container.
                val loadGg =
                    if (d.getLayoutType() == LayoutType.LAYOUT_1) {
                        findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native)
                    } else {
                        findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native_layout2)
                    }
                val loadAd = findViewById<FrameLayout>(R.id.nativeAdView)
                // Only load failure is handled: it opens the banner gate and retries completion.
                val callback = object : AdListenerBase() {
                    override fun onAdFailedToLoad(errorInfo: AdErrorInfo) {
                        bannerAdFinished.set(true)
                        startSplashFlow()
                    }
                }

                // Repeats the enable check made above; a null request skips the ad request but
                // still opens the gate below.
                val nativeAdRequest = if (!d.isNativeSplashEnabled()) {
                    null
                } else {
                    val config = FirstOpenInitializer.getConfig().splashConfig.nativeAd
                    val adUnitIds = config.nativeAdIds
                    // With the high flag, the first two native ids form a double unit; otherwise
                    // only the last id is used. For example, ids [a, b, c] give AdUnitIdDouble(a,
                    // b) or AdUnitIdSingle(c). Fewer than two ids in the high branch throw an
                    // index exception.
                    val adUnit = if (d.readBoolean(ShowSplNNativeHigh.INSTANCE) && d.readBoolean(EnableAllAds.INSTANCE)) {
                        AdUnitId.AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
                    } else {
                        AdUnitId.AdUnitIdSingle(adUnitIds.last())
                    }
                    NativeAdFactory.createAdOptions(
                        adUnit,
                        d.isNativeSplashEnabled(),
                        config.resolveLayoutId(d.getLayoutType()),
                    )
                }

                if (nativeAdRequest != null) {
                    // The builder gets the native container, the chosen shimmer view and the
                    // failure callback before the request is sent.
                    val builder = NativeAdFactory.createNativeAd(this, this, nativeAdRequest)
                    builder.setNativeContentView(loadAd)
                    builder.setShimmerLayoutView(loadGg)
                    builder.addCallback(callback)
                    builder.requestNativeAd(NativeRequestParams.DEFAULT)
                }
                // The banner gate opens without waiting for the native's load result. The failure
                // callback repeats the same steps, and splashFlowStarted makes a second completion
                // attempt do nothing.
                lifecycleScope.launch {
                    bannerAdFinished.set(true)
                    startSplashFlow()
                }
                return
            }
            // Native splash is disabled, so the gate opens at once and completion is tried
            // synchronously.
            bannerAdFinished.set(true)
            startSplashFlow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered before the layout checks, so it is set even if one of them
        // throws.
        FirstOpenInitializer.splashCallback = { context: Context, bundle: Bundle? ->
            nextScreen(context, bundle)
        }
        // These checks run right after super.onCreate, so the layout holding the three ids must
        // already be set by then. A missing id throws IllegalArgumentException.
        if (findViewById<View>(R.id.nativeAdView) == null) {
            throw IllegalArgumentException(
                "Require id nativeAdView as FrameLayout for splash layout xml"
            )
        }

        if (findViewById<View>(R.id.shimmer_container_native) == null) {
            throw IllegalArgumentException(
                "Require id shimmer_container_native as ShimmerFrameLayout for splash layout xml"
            )
        }

        if (findViewById<View>(R.id.shimmer_container_native_layout2) == null) {
            throw IllegalArgumentException(
                "Require id shimmer_container_native_layout2 as ShimmerFrameLayout for splash layout xml"
            )
        }
        // configApplied is set only after all three views are found.
        FirstOpenInitializer.configApplied = true
        f_2.a?.logEvent("splash_view", null)
    }

    override fun onAdFullScreenImpression() {
        // Stores the impression time for the engagement duration computed on close.
        impressionTime = System.currentTimeMillis()
        f_2.a?.logEvent("inter_splash_view", null)

        if (getVslPrefsManager().shouldShowLanguage()) {
            // LFO1 natives are preloaded again on IO only when none of the three LFO1 floor keys
            // is already preloaded, which avoids duplicate requests after afterFetchRemote.
            if (!NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") &&
                !NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") &&
                !NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2")
            ) {
                lifecycleScope.launch(Dispatchers.IO) {
                    NativeAdPreloader.preload(
                        AdManager.getInstance(),
                        this@VslTemplate4SplashActivity,
                        PreloadNativeConfigs.lfo1Requests()
                    )
                }
            }
            val d = AdConfigKeys.defaults
            // OB1 is topped up only when OB1 ads and the OB1 screen are enabled and none is
            // preloaded yet. It uses the "_1" floor key and runs on the calling thread.
            if (d.isOb1Enabled()) {
                if (d.readBoolean(EnableOnb1Screen.INSTANCE)) {
                    if (!OnboardingAdHelper.hasPreloadedOb1Ads()) {
                        OnboardingAdHelper.showAd(
                            this@VslTemplate4SplashActivity,
                            "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1"
                        )
                    }
                }
            }
            // The LFO2 floor natives are preloaded only when the duplicate language screen and its
            // floor are enabled, and the key is not already preloaded.
            if (d.readBoolean(EnableLanguageDup.INSTANCE) && d.isLfo2FloorEnabled()) {
                if (!NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                    NativeAdPreloader.preload(
                        AdManager.getInstance(),
                        this@VslTemplate4SplashActivity,
                        PreloadNativeConfigs.languageDupFloorRequests(),
                    )
                }
            }
        } else if (getVslPrefsManager().shouldShowOnboarding()) {
            val d = AdConfigKeys.defaults
            // In the onboarding branch, the OB1 floor native is requested on IO if none is
            // preloaded.
            if (d.readBoolean(EnableOnb1Screen.INSTANCE) && !OnboardingAdHelper.hasPreloadedOb1Ads()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    OnboardingAdHelper.showAd(
                        this@VslTemplate4SplashActivity,
                        "PRELOAD_KEY_NATIVE_OB1_2FLOOR"
                    )
                }
            }
        }
    }

    override fun onAdFullScreenLoaded() {
        FirstOpenInitializer.log("Inter splash loaded")
        // A successful load opens the inter gate and tries completion.
        interAdFinished.set(true)
        startSplashFlow()
    }

    override fun onAdFullScreenFailedToLoad() {
        // A failed load also opens the inter gate, so a missing inter never blocks the splash.
        interAdFinished.set(true)
        startSplashFlow()
    }

    override fun onAdFullScreenClose() {
        // Elapsed time since the impression in milliseconds. For example, an impression at 10_000
        // and a close at 15_500 log 5_500. Without a recorded impression, impressionTime is 0 and
        // the value equals the current epoch millis.
        val engagementTime = System.currentTimeMillis() - impressionTime
        val bundle = bundleOf(
            "engagement_time" to engagementTime
        )
        f_2.a?.logEvent("inter_splash_complete", bundle)
    }

    /**
     * Chooses the screen after the full-screen ad. The paywall triggers are substring checks on
     * PaywallTriggerKey, so a value holding both "inter_lfo" and "after_inter_old" matches both.
     * Paywall intents carry only "source", while the language and onboarding intents copy this
     * activity's extras.
     */
    override fun onAdFullScreenNextAction() {
        fun openInter() {
            // When no dedicated screen is chosen, control passes to
            // FirstOpenInitializer.onInitialize with this activity's extras.
            FirstOpenInitializer.onInitialize(this@VslTemplate4SplashActivity, intent.extras)
        }

        fun openNext() {
            if (getVslPrefsManager().shouldShowLanguage()) {
                if (ApplicationRegistry.instance
                        .readRemoteString(PaywallTriggerKey)
                        .contains("inter_lfo") && !BillingManager.getInstance().isAcknowledging
                ) {
                    val intent = Intent(this@VslTemplate4SplashActivity, VslBillingActivity::class.java)
                    intent.putExtra("source", "inter_lfo")
                    startActivity(intent)
                } else {
                    val intent =
                        Intent(this@VslTemplate4SplashActivity, VslTemplate4Language14Activity::class.java)
                    intent.putExtras(this@VslTemplate4SplashActivity.intent)
                    startActivity(intent)
                }
            } else if (getVslPrefsManager().shouldShowOnboarding()) {
                val intent =
                    Intent(this@VslTemplate4SplashActivity, VslTemplate4OnboardingActivity::class.java)
                intent.putExtras(this@VslTemplate4SplashActivity.intent)
                startActivity(intent)
            } else {
                // The after-inter paywall is shown only to returning users with no acknowledgement
                // in progress; otherwise openInter runs.
                if (ApplicationRegistry.instance
                        .readRemoteString(PaywallTriggerKey)
                        .contains("after_inter_old") && ConfigManager.getInstance()
                        .isReturningUser() && !BillingManager.getInstance().isAcknowledging
                ) {
                    val intent = Intent(this@VslTemplate4SplashActivity, VslBillingActivity::class.java)
                    intent.putExtra("source", "after_inter_old")
                    startActivity(intent)
                } else {
                    openInter()
                }
            }
        }
        openNext()
        // The splash finishes after the next screen is started, so it does not stay in the back
        // stack.
        finish()
    }
}
