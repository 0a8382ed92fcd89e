package app.adconfig

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.LayoutNativeAdsOnb1
import app.remoteconfig.keys.LayoutNativeAdsOnb2
import app.remoteconfig.keys.LayoutNativeAdsOnb4
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.d_2
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import request.PreloadRequest
import remotekeys.LayoutType
import pelletix.config.FirstOpenInitializer

object OnboardingAdHelper {

    /**
     * True when at least one request is recorded for the key, whether or not it has finished
     * loading.
     */
    fun hasPreloadedAd(preloadKey: String): Boolean {
        val result = ad.preload.AdManager.store.adManager.requestsFor(preloadKey)
        return !result.isEmpty()
    }

    fun hasPreloadedOb1Ads(): Boolean =
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")

    fun isFullScrPreloadReady(): Boolean =
        isPreloadReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
        isPreloadReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ||
        isPreloadReady("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")

    fun hasPreloadedFullScrAds(): Boolean =
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ||
        hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")

    fun isPreloadReady(preloadKey: String): Boolean {
        // A key with no queue counts as not ready, the same as an idle queue.
        return ad.preload.AdManager.store.adManager.queues[preloadKey]?.isLoading?.get() ?: false
    }

    fun showAd(activity: Activity, preloadKey: String) {
        ad.preload.AdManager.store.adManager.let {
            d_2.a(it, activity, NativeAdConfigs.configForPreloadKey(preloadKey))
        }
    }

    fun showAdAlternate(activity: Activity, preloadKey: String) {
        ad.preload.AdManager.store.adManager.let {
            d_2.a(it, activity, NativeAdConfigs.fullScreenConfigForKey(preloadKey))
        }
    }

    suspend fun loadOnboardingAd(
        activity: FragmentActivity,
        step: Int,
        preloadKey: String,
        altPreloadKey: String
    ) {
        val onboardingConfig = FirstOpenInitializer.getOnboardingBundle()

        // The cast throws if the item at this step is not onboarding data, and indexing throws if
        // the step is out of range; callers must pass a valid step.
        val nativeAdConfig = (onboardingConfig.onboardingConfig.items[step] as OnboardingConfig.IOnboardingData)
            .n()

        // With no ad unit ids configured for the step there is nothing to load, so the step is
        // skipped without queueing.
        if (nativeAdConfig.a.isEmpty()) return

        val adUnitIds = nativeAdConfig.a

        val (prioConfig, isValidConfig) = NativeAdConfigs.loadAdUnitsPair(step, adUnitIds)
        // An invalid unit pair from the config leaves both keys untouched.
        if (!isValidConfig) return

        val layoutType = resolveLayoutForStep(step)

        // A single unit id is queued under the alternate key, not the primary one, so a single-id
        // step fills the same slot the double-id backup would use.
        if (prioConfig is AdUnitId.AdUnitIdSingle) {
            val request = PreloadRequest(prioConfig.a, layoutType)
            ad.preload.AdManager.store.adManager.enqueue(altPreloadKey, activity, request)
        } else if (prioConfig is AdUnitId.AdUnitIdDouble) {
            val request = PreloadRequest(prioConfig.a, layoutType)
            ad.preload.AdManager.store.adManager.enqueue(preloadKey, activity, request)

            // Suspends until the primary request settles; a null result is taken as a failed
            // primary and is the only case that enqueues the backup unit under the alternate key.
            val result = ad.preload.AdManager.store.adManager.awaitPreload(preloadKey)
            if (result == null) {
                val backupRequest = PreloadRequest(prioConfig.b, layoutType)
                ad.preload.AdManager.store.adManager.enqueue(altPreloadKey, activity, backupRequest)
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

        // Each key is shown only when its config flag is set; with both flags off nothing is
        // shown.
        if (configPrimary.f && !configBackup.f) {
            showAd(activity, preloadKey)
        } else if (configPrimary.f && configBackup.f){
            showAd(activity, preloadKey)
            // Shows the primary first, then waits for its preload; only a null result falls back
            // to the alternate key, so both may be requested in turn.
            val result = ad.preload.AdManager.store.adManager.awaitPreload(preloadKey)
            if (result == null) {
                showAd(activity, altPreloadKey)
            }
        } else if (!configPrimary.f && configBackup.f) {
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

        if (configPrimary.f && !configBackup.f) {
            showAdAlternate(activity, preloadKey)
        } else if (configPrimary.f && configBackup.f) {
            showAdAlternate(activity, preloadKey)
            val result = ad.preload.AdManager.store.adManager.awaitPreload(preloadKey)
            // Unlike the single variant, a result without doubleIds also counts as a miss and
            // triggers the alternate key.
            if (result?.doubleIds == null) {
                Log.d("NativeAd", "KEY[$altPreloadKey] preloadNativeOB3DoubleIds: ")
                showAdAlternate(activity, altPreloadKey)
            }
        } else if (!configPrimary.f && configBackup.f) {
            showAdAlternate(activity, altPreloadKey)
        }
    }

    fun resolveLayoutForStep(step: Int): Int {
        val onboardingConfig = FirstOpenInitializer.getOnboardingBundle()
        val nativeAdConfig = (onboardingConfig.onboardingConfig.items[step] as OnboardingConfig.IOnboardingData).n()

        // Falls back to the default layout when the stored value is blank, unknown or unreadable.
        fun readRemoteLayout(key: String, defaultValue: LayoutType): LayoutType {
            // Any exception while reading preferences also yields the default, so layout
            // resolution never throws here.
            return kotlin.runCatching {
                val raw = AdConfigKeys.preferences.getString(key, defaultValue.value)
                    ?.takeUnless { it.isBlank() } ?: defaultValue.value
                // A stored value matching no LayoutType falls back to the default rather than
                // failing.
                LayoutType.values().find { it.value == raw } ?: defaultValue
            }.getOrNull() ?: defaultValue
        }

        // Only steps 0, 1 and 3 read a remotely set layout; every other step always uses LAYOUT_1.
        val layoutType = when {
            step == 0 -> nativeAdConfig.a(
                readRemoteLayout(LayoutNativeAdsOnb1.instance.key, LayoutNativeAdsOnb1.instance.defaultValue)
            )
            step == 1 -> nativeAdConfig.a(
                readRemoteLayout(LayoutNativeAdsOnb2.instance.key, LayoutNativeAdsOnb2.instance.defaultValue)
            )
            step == 3 -> nativeAdConfig.a(
                readRemoteLayout(LayoutNativeAdsOnb4.instance.key, LayoutNativeAdsOnb4.instance.defaultValue)
            )
            else -> nativeAdConfig.a(LayoutType.LAYOUT_1)
        }

        return layoutType
    }

    fun isAnyFeatureEnabled(): Boolean =
        AdConfigKeys.isFeature1Enabled() ||
        AdConfigKeys.isFeature2Enabled() ||
        AdConfigKeys.isFeature3Enabled() ||
        AdConfigKeys.isFeature4Enabled()
}
