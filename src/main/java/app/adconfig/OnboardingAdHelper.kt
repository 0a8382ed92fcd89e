/*
 * Preloads and shows native ads for onboarding steps, picking ad units and layouts from the
 * first-open configuration and remote layout preferences. loadOnboardingAd fills a primary and an
 * alternate preload key in AdManager, and the show methods later read those same keys, so the key
 * pair passed to each must match. When both keys are in use, the primary is tried first and the
 * alternate is used only after awaitPreload on the primary returns null. All state lives in the
 * AdManager singleton; this object holds none of its own.
 */
package app.adconfig

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.LayoutNativeAdsOnb1
import app.remoteconfig.keys.LayoutNativeAdsOnb2
import app.remoteconfig.keys.LayoutNativeAdsOnb4
import ad.preload.AdManager
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import app.ads3.PreloadRequest
import remotekeys.LayoutType
import pelletix.config.FirstOpenInitializer

object OnboardingAdHelper {

    fun hasPreloadedAd(preloadKey: String): Boolean {
        return AdManager.getInstance().contains(preloadKey)
    }

    /**
     * Checks the three OB1 keys in order and returns true as soon as any of them holds an ad.
     */
    fun hasPreloadedOb1Ads(): Boolean =
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")

    /**
     * Unlike hasPreloadedFullScrAds, this asks isPreloading rather than contains, so its result
     * can differ for the same keys.
     */
    fun isFullScrPreloadReady(): Boolean =
        isPreloadReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
        isPreloadReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ||
        isPreloadReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")

    fun hasPreloadedFullScrAds(): Boolean =
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")

    fun isPreloadReady(preloadKey: String): Boolean {
        return AdManager.getInstance().isPreloading(preloadKey)
    }

    /**
     * Uses configForPreloadKey. showAdAlternate differs only in using fullScreenConfigForKey.
     */
    fun showAd(activity: Activity, preloadKey: String) {
        AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.configForPreloadKey(preloadKey))
    }

    fun showAdAlternate(activity: Activity, preloadKey: String) {
        AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.fullScreenConfigForKey(preloadKey))
    }

    suspend fun loadOnboardingAd(
        activity: FragmentActivity,
        step: Int,
        preloadKey: String,
        altPreloadKey: String
    ) {
        val onboardingConfig = FirstOpenInitializer.getConfig()

        // A step outside the items list, or an item that is not IOnboardingData, throws here
        // before anything is preloaded.
        val nativeAdConfig = (onboardingConfig.onboardingConfig.items[step] as OnboardingConfig.IOnboardingData)
            .nativeAd

        if (nativeAdConfig.nativeAdIds.isEmpty()) return

        val adUnitIds = nativeAdConfig.nativeAdIds

        // loadAdUnitsPair returns the chosen unit layout and a validity flag. An invalid result
        // ends the load with no preload.
        val (prioConfig, isValidConfig) = NativeAdConfigs.loadAdUnitsPair(step, adUnitIds)
        if (!isValidConfig) return

        val layoutType = resolveLayoutForStep(step)

        // A single unit goes straight to altPreloadKey and leaves preloadKey empty. With two
        // units, for example, the high floor loads into preloadKey and the low floor is loaded
        // into altPreloadKey only if the high-floor result is null.
        if (prioConfig is AdUnitId.AdUnitIdSingle) {
            val request = PreloadRequest(prioConfig.adUnitId, layoutType)
            AdManager.getInstance().preload(activity, altPreloadKey, request, 1)
        } else if (prioConfig is AdUnitId.AdUnitIdDouble) {
            val request = PreloadRequest(prioConfig.highFloorAdUnitId, layoutType)
            AdManager.getInstance().preload(activity, preloadKey, request, 1)

            // Suspends the caller until the primary preload settles, so the backup request never
            // runs alongside it.
            val result = AdManager.getInstance().awaitPreload(preloadKey)
            if (result == null) {
                val backupRequest = PreloadRequest(prioConfig.lowFloorAdUnitId, layoutType)
                AdManager.getInstance().preload(activity, altPreloadKey, backupRequest, 1)
            }
        }
    }

    suspend fun showSingleOnboardingAd(
        activity: Activity,
        preloadKey: String,
        altPreloadKey: String
    ) {
        val configPrimary = NativeAdConfigs.configForPreloadKey(preloadKey)
        val configBackup = NativeAdConfigs.configForPreloadKey(altPreloadKey)

        // The cacheable flags select the key. If only one key is cacheable, that key is shown. If
        // both are, the primary is shown and the alternate follows only on a null result. If
        // neither is, nothing is shown.
        if (configPrimary.cacheable && !configBackup.cacheable) {
            showAd(activity, preloadKey)
        } else if (configPrimary.cacheable && configBackup.cacheable){
            showAd(activity, preloadKey)
            val result = AdManager.getInstance().awaitPreload(preloadKey)
            if (result == null) {
                showAd(activity, altPreloadKey)
            }
        } else if (!configPrimary.cacheable && configBackup.cacheable) {
            showAd(activity, altPreloadKey)
        }
    }

    suspend fun showDoubleOnboardingAd(
        activity: Activity,
        preloadKey: String,
        altPreloadKey: String
    ) {
        val configPrimary = NativeAdConfigs.fullScreenConfigForKey(preloadKey)
        val configBackup = NativeAdConfigs.fullScreenConfigForKey(altPreloadKey)

        // Same decision table as showSingleOnboardingAd, but each config comes from
        // fullScreenConfigForKey.
        if (configPrimary.cacheable && !configBackup.cacheable) {
            showAdAlternate(activity, preloadKey)
        } else if (configPrimary.cacheable && configBackup.cacheable) {
            showAdAlternate(activity, preloadKey)
            val result = AdManager.getInstance().awaitPreload(preloadKey)
            // As in the single variant, only a missing result triggers the alternate key.
            if (result == null) {
                Log.d("NativeAd", "KEY[$altPreloadKey] preloadNativeOB3DoubleIds: ")
                showAdAlternate(activity, altPreloadKey)
            }
        } else if (!configPrimary.cacheable && configBackup.cacheable) {
            showAdAlternate(activity, altPreloadKey)
        }
    }

    fun resolveLayoutForStep(step: Int): Int {
        val onboardingConfig = FirstOpenInitializer.getConfig()
        val nativeAdConfig = (onboardingConfig.onboardingConfig.items[step] as OnboardingConfig.IOnboardingData).nativeAd

        // Falls back to the default layout when the stored value is blank, unknown or unreadable.
        fun readRemoteLayout(key: String, defaultValue: LayoutType): LayoutType {
            return kotlin.runCatching {
                // A missing value falls back to getString's default, and a blank value is replaced
                // by the default's string. A string that matches no LayoutType, or any exception,
                // also yields defaultValue.
                val raw = AdConfigKeys.defaults.getPreferences().getString(key, defaultValue.value)
                    ?.takeUnless { it.isBlank() } ?: defaultValue.value
                LayoutType.values().find { it.value == raw } ?: defaultValue
            }.getOrNull() ?: defaultValue
        }

        // Only steps 0, 1 and 3 consult remote layout keys. Step 2 and any other step always
        // resolve from LAYOUT_1, so step 2 gives the same result as
        // resolveLayoutId(LayoutType.LAYOUT_1).
        val layoutType = when {
            step == 0 -> nativeAdConfig.resolveLayoutId(
                readRemoteLayout(LayoutNativeAdsOnb1.INSTANCE.key, LayoutNativeAdsOnb1.INSTANCE.defaultValue)
            )
            step == 1 -> nativeAdConfig.resolveLayoutId(
                readRemoteLayout(LayoutNativeAdsOnb2.INSTANCE.key, LayoutNativeAdsOnb2.INSTANCE.defaultValue)
            )
            step == 3 -> nativeAdConfig.resolveLayoutId(
                readRemoteLayout(LayoutNativeAdsOnb4.INSTANCE.key, LayoutNativeAdsOnb4.INSTANCE.defaultValue)
            )
            else -> nativeAdConfig.resolveLayoutId(LayoutType.LAYOUT_1)
        }

        return layoutType
    }

    /**
     * The result depends only on shouldPreloadOb3 and does not check any other flag.
     */
    fun isAnyFeatureEnabled(): Boolean =
        AdConfigKeys.defaults.shouldPreloadOb3()
}
