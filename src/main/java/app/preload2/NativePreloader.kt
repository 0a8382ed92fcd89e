package app.preload2

import ad.preload.AdManager
import android.app.Activity
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import remotekeys.LayoutType
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import app.remoteconfig.keys.LayoutNativeAdsOnb1
import app.remoteconfig.keys.LayoutNativeAdsOnb2
import app.remoteconfig.keys.LayoutNativeAdsOnb4
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowLfo2Native
import app.remoteconfig.keys.ShowLfo2NativeHigh2
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.ShowOnb3NativeHigh2

/**
 * Shows native ads with a primary (high floor) and a fallback position:
 * the primary native is shown and preloaded, and the fallback native is
 * shown when that preload returns nothing.
 */
class NativePreloader {

    /**
     * Shows the primary native, then preloads it and shows the fallback
     * when no ad was loaded. If only one of both is enabled, only that one is shown.
     *
     * @param preloadKey Main preload key (e.g., high-price)
     * @param fallbackKey Fallback key (e.g., all-price)
     */
    suspend fun preloadWithFallback(
        activity: Activity,
        preloadKey: String,
        fallbackKey: String
    ) {
        // Both configs are resolved before anything is shown, so that the enable flags of the two
        // positions can be compared.
        val nativeConfig = NativeConfigs.forPreloadKey(preloadKey)
        val fallbackConfig = NativeConfigs.forPreloadKey(fallbackKey)

        // Only the fallback is enabled, so it is shown directly without any preload attempt.
        if (!nativeConfig.cacheable && fallbackConfig.cacheable) {
            showNativeByKey(activity, fallbackKey)
            return
        }

        if (nativeConfig.cacheable && !fallbackConfig.cacheable) {
            showNativeByKey(activity, preloadKey)
            return
        }

        // Reached only when neither position is enabled. Nothing is shown in that case.
        if (!nativeConfig.cacheable || !fallbackConfig.cacheable) return

        // The primary is shown before preloadAd is awaited. The fallback appears only when
        // preloadAd returns null, so a loaded primary never triggers it.
        showNativeByKey(activity, preloadKey)
        val preloadedNative = AdManager.store.preloader.preloadAd(preloadKey)

        if (preloadedNative == null) {
            showNativeByKey(activity, fallbackKey)
        }
    }

    /**
     * Show a native ad with the config of the given key.
     *
     * @param activity The activity
     * @param preloadKey The preload key (should match a PRELOAD_KEY_NATIVE_*)
     */
    fun showNativeByKey(
        activity: Activity,
        preloadKey: String
    ) {
        val config = NativeConfigs.forPreloadKey(preloadKey)
        AdShowHelper.showNative(AdManager.store.preloader, activity, config)
    }

    /**
     * Follows the same flow as preloadWithFallback, but resolves configs through
     * PreloadNativeConfigs and shows them with showPreloadedNative.
     */
    suspend fun preloadLfo1(
        activity: Activity,
        preloadKey: String,
        fallbackKey: String
    ) {
        val nativeConfig = PreloadNativeConfigs.getConfigByKey(preloadKey)
        val fallbackConfig = PreloadNativeConfigs.getConfigByKey(fallbackKey)

        if (!nativeConfig.cacheable && fallbackConfig.cacheable) {
            showPreloadedNative(activity, fallbackKey)
            return
        }
        if (nativeConfig.cacheable && !fallbackConfig.cacheable) {
            showPreloadedNative(activity, preloadKey)
            return
        }
        if (!nativeConfig.cacheable || !fallbackConfig.cacheable) return

        showPreloadedNative(activity, preloadKey)
        if (AdManager.store.preloader.preloadAd(preloadKey) == null) {
            showPreloadedNative(activity, fallbackKey)
        }
    }

    /**
     * LFO2 keys cannot go through PreloadNativeConfigs.getConfigByKey, so this method reads the
     * flags and builds the configs directly.
     */
    suspend fun preloadLfo2(
        activity: Activity,
    ) {
        val preloadKey = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2"
        // If either higher floor already has a preloaded ad, this method returns without showing
        // or preloading anything.
        val floorPreloaded = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
        val floor1Preloaded = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")
        if (floorPreloaded || floor1Preloaded)
            return

        // The remote flags are read here directly instead of from the built configs. They match
        // the last argument of the LFO2 all-price and 2FLOOR_2 configs.
        val nativeCacheable = AdConfigKeys.defaults.isEnabled(ShowLfo2Native.INSTANCE)
        val nativeHigh2Cacheable = AdConfigKeys.defaults.isEnabled(ShowLfo2NativeHigh2.INSTANCE)

        if (!nativeCacheable && nativeHigh2Cacheable) {
            AdShowHelper.showNative(AdManager.store.preloader, activity, PreloadNativeConfigs.getLfo2Floor2Config())
            return
        }
        if (nativeCacheable && !nativeHigh2Cacheable) {
            AdShowHelper.showNative(AdManager.store.preloader, activity, PreloadNativeConfigs.getLfo2AllPriceConfig())
            return
        }
        if (!nativeCacheable || !nativeHigh2Cacheable) return

        AdShowHelper.showNative(AdManager.store.preloader, activity, PreloadNativeConfigs.getLfo2Floor2Config())
        // A null result means the 2FLOOR_2 preload produced no ad, and only then is the all-price
        // LFO2 native shown.
        if (AdManager.store.preloader.preloadAd(preloadKey) == null) {
            AdShowHelper.showNative(AdManager.store.preloader, activity, PreloadNativeConfigs.getLfo2AllPriceConfig())
        }
    }

    /**
     * Uses the same gating as preloadLfo2 with the onboarding full-screen keys and the Show303
     * flags, but resolves the configs through NativeConfigs.fullScreenPreloadConfig.
     */
    suspend fun preloadObFullScreen(
        activity: Activity,
    ) {
        val preloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"
        val fallbackKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
        val floorPreloaded = hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
        val floor1Preloaded = hasPreloadedAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
        if (floorPreloaded || floor1Preloaded)
            return

        val nativeCacheable = AdConfigKeys.defaults.isEnabled(ShowOnb3Native.INSTANCE)
        val nativeHigh2Cacheable = AdConfigKeys.defaults.isEnabled(ShowOnb3NativeHigh2.INSTANCE)

        if (!nativeCacheable && nativeHigh2Cacheable) {
            AdShowHelper.showNative(AdManager.store.preloader, activity, NativeConfigs.fullScreenPreloadConfig(preloadKey))
            return
        }
        if (nativeCacheable && !nativeHigh2Cacheable) {
            AdShowHelper.showNative(AdManager.store.preloader, activity, NativeConfigs.fullScreenPreloadConfig(fallbackKey))
            return
        }
        if (!nativeCacheable || !nativeHigh2Cacheable) return

        AdShowHelper.showNative(AdManager.store.preloader, activity, NativeConfigs.fullScreenPreloadConfig(preloadKey))
        if (AdManager.store.preloader.preloadAd(preloadKey) == null) {
            AdShowHelper.showNative(AdManager.store.preloader, activity, NativeConfigs.fullScreenPreloadConfig(fallbackKey))
        }
    }

    companion object {

        /**
         * These are two separate instances. The class has no fields, so the choice between them
         * does not change behaviour.
         */
        val INSTANCE = NativePreloader()
        val SHARED = NativePreloader()

        /**
         * Show a native ad with the LFO config of the given key.
         *
         * @param activity The activity
         * @param preloadKey The preload key (should match a PRELOAD_KEY_NATIVE_*)
         */
        fun showPreloadedNative(
            activity: Activity,
            preloadKey: String
        ) {
            val config = PreloadNativeConfigs.getConfigByKey(preloadKey)
            AdShowHelper.showNative(AdManager.store.preloader, activity, config)
        }

        /**
         * The cast throws ClassCastException when the item is not IOnboardingData, and an index
         * outside items throws as well. Index 2 and every index above 3 use LAYOUT_1 and ignore
         * any stored value.
         */
        fun getOnboardingLayout(index: Int): Int {
            val vsl4 = (FirstOpenInitializer.getConfig() as VslTemplate4Config)
            val adConfig = (vsl4.onboardingConfig.items[index] as OnboardingConfig.IOnboardingData).adConfig
            return when (index) {
                0 -> adConfig.resolveLayoutId(readLayoutType(LayoutNativeAdsOnb1.INSTANCE.key, LayoutNativeAdsOnb1.INSTANCE.defaultValue))
                1 -> adConfig.resolveLayoutId(readLayoutType(LayoutNativeAdsOnb2.INSTANCE.key, LayoutNativeAdsOnb2.INSTANCE.defaultValue))
                3 -> adConfig.resolveLayoutId(readLayoutType(LayoutNativeAdsOnb4.INSTANCE.key, LayoutNativeAdsOnb4.INSTANCE.defaultValue))
                else -> adConfig.resolveLayoutId(LayoutType.LAYOUT_1)
            }
        }

        // Stored layout type; the default is used when it is missing, blank, unknown or unreadable.
        private fun readLayoutType(key: String, default: LayoutType): LayoutType {
            // runCatching turns any failure while reading preferences into the default.
            return runCatching {
                val stored = AdConfigKeys.defaults.preferences.getString(key, default.value)
                // A blank stored value is treated the same as a missing one. For example, ""
                // resolves to default.value.
                val value = if (stored.isNullOrBlank()) default.value else stored
                LayoutType.entries.firstOrNull { it.value == value } ?: default
            }.getOrDefault(default)
        }

        /**
         * Check if a native ad is preloaded for the given key.
         *
         * @param preloadKey The preload key (should match a PRELOAD_KEY_NATIVE_*)
         * @return true if the ad exists in preloader pool
         */
        fun isPreloaded(preloadKey: String): Boolean {
            // True when the pool holds at least one ad for the key. This behaves the same as
            // hasPreloadedAd.
            return AdManager.store.preloader.getPreloadedAds(preloadKey).isNotEmpty()
        }

        fun hasPreloadedAd(preloadKey: String): Boolean {
            return AdManager.store.preloader.getPreloadedAds(preloadKey).isNotEmpty()
        }

        /**
         * Returns true if any of the three OB1 floor keys has a preloaded ad.
         */
        fun hasOb1Preloads(): Boolean {
            return hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR") ||
                hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ||
                hasPreloadedAd("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
        }
    }
}
