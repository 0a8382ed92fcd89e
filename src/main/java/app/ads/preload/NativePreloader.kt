package app.ads.preload

import android.app.Activity
import com.elrino.firstopen.core.ads.AdShowHelper
import ad.preload.AdManager
import app.remoteconfig.keys.AdConfigKeys

/**
 * Native theo preloadKey + helpers.
 * - showPreloadedNative: goi native voi config cua preloadKey
 * - hasPreloadedNative: check cache da co ad theo preloadKey
 * - preloadNativeWithFallback: primary → fallback khi primary khong co ket qua
 * - preloadLfo2Natives: chain 2 natives cho LFO2 flow
 */
object NativePreloader {

    fun showPreloadedNative(activity: Activity, preloadKey: String) {
        AdShowHelper.showNative(AdManager.getInstance(), activity, PreloadNativeConfigs.getNativeConfigForKey(preloadKey))
    }

    fun hasPreloadedNative(preloadKey: String): Boolean =
        AdManager.getInstance().getPreloadedAds(preloadKey).isNotEmpty()

    /** Whether a native of the first onboarding page is already preloaded under any of its keys. */
    fun hasOb1Preloads(): Boolean =
        listOf("PRELOAD_KEY_NATIVE_OB1_2FLOOR", "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1", "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2", "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
            .any { hasPreloadedNative(it) }

    /** Cho primaryKey; fallback sang fallbackKey neu khong co ket qua. */
    suspend fun preloadNativeWithFallback(
        activity: Activity,
        primaryKey: String,
        fallbackKey: String
    ) {
        val primaryConfig  = PreloadNativeConfigs.getNativeConfigForKey(primaryKey)
        val fallbackConfig = PreloadNativeConfigs.getNativeConfigForKey(fallbackKey)

        // Keys whose configs are both not cacheable match no branch and nothing is loaded.
        when {
            primaryConfig.cacheable && !fallbackConfig.cacheable ->
                showPreloadedNative(activity, primaryKey)

            primaryConfig.cacheable && fallbackConfig.cacheable -> {
                showPreloadedNative(activity, primaryKey)
                // The fallback loads only when the primary preload finishes with null; this
                // suspends until then.
                if (AdManager.getInstance().awaitPreload(primaryKey) == null) {
                    showPreloadedNative(activity, fallbackKey)
                }
            }

            !primaryConfig.cacheable && fallbackConfig.cacheable ->
                showPreloadedNative(activity, fallbackKey)
        }
    }

    /**
     * Chain 2 natives cho LFO2:
     * - Chain: 2FLOOR_2 → ALL_PRICE
     * - Skip neu 2FLOOR/2FLOOR_1 da co
     */
    suspend fun preloadLfo2Natives(activity: Activity) {
        val hasFloor  = hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
        val hasFloor1 = hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")
        // Either higher slot already cached means LFO2 needs nothing more, so neither enabled flag
        // is checked.
        if (hasFloor || hasFloor1) return

        val cfg            = AdConfigKeys.defaults
        val floor2Enabled  = cfg.lfo2Floor2Enabled
        val allPriceEnabled = cfg.lfo2AllPriceEnabled

        when {
            // FLOOR_2 is tried first and ALL_PRICE only after its preload comes back null, so
            // ALL_PRICE is never requested while FLOOR_2 is still pending.
            floor2Enabled && allPriceEnabled -> {
                AdShowHelper.showNative(AdManager.getInstance(), activity, PreloadNativeConfigs.getLfo2Floor2Config())
                val preloaded = AdManager.getInstance().awaitPreload("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")
                if (preloaded == null) {
                    AdShowHelper.showNative(AdManager.getInstance(), activity, PreloadNativeConfigs.getLfo2AllPriceConfig())
                }
            }
            floor2Enabled && !allPriceEnabled ->
                AdShowHelper.showNative(AdManager.getInstance(), activity, PreloadNativeConfigs.getLfo2Floor2Config())

            // With both flags off no branch matches and the call does nothing.
            !floor2Enabled && allPriceEnabled ->
                AdShowHelper.showNative(AdManager.getInstance(), activity, PreloadNativeConfigs.getLfo2AllPriceConfig())
        }
    }
}
