/*
 * Chooses the native ad config for the LFO2 language screen from remote flags, preload state and
 * ad inventory, and logs view and completion events. getNativeConfig returns null when no LFO flag
 * is on; otherwise it picks a floor config and derives the unit, preload key and layout from it,
 * with all-price fallbacks. Subclasses change only name, which onCreate logs, and createdAt feeds
 * the engagement time sent on completion.
 */
package com.elrino.firstopen.pelletix.language.language2

import ad.preload.AdManager
import android.os.Bundle
import android.support.v4.media.session.f_2
import androidx.core.os.bundleOf
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.language.VslTemplate4LanguageActivity
import pelletix.config.FirstOpenInitializer
import app.ads.preload.NativePreloader
import app.ads.preload.PreloadNativeConfigs
import app.remoteconfig.keys.AdConfigKeys

open class VslTemplate4Language2BaseActivity : VslTemplate4LanguageActivity() {
    /**
     * Set at construction; engagement_time is now minus this, e.g. created at 1000 ms and done at
     * 6000 ms gives 5000.
     */
    val createdAt = System.currentTimeMillis()
    open val name: String = "VslTemplate4Language2BaseActivity"

    final override fun getNativeConfig(): NativeConfig? {
        val keys = AdConfigKeys.defaults
        val useLfo2Config = keys.isLfoFloorOne ||
                keys.isLfoFloorTwo ||
                keys.isLfoFloorThree ||
                keys.isLfoAllPrice

        // With all four flags off the screen gets no native config at all.
        if (!useLfo2Config) return null

        // First match wins: keys NativePreloader already holds are tried before keys AdManager
        // reports as still preloading, so a held 2FLOOR_1 beats an in-flight 2FLOOR.
        val floorConfig: NativeConfig? = when {
            NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") ->
                PreloadNativeConfigs.getLfo2FloorConfig()

            NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") ->
                PreloadNativeConfigs.getLfo2Floor1Config()

            NativePreloader.hasPreloadedNative("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") ->
                PreloadNativeConfigs.getLfo2Floor2Config()

            AdManager.getInstance().isPreloading("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") ->
                PreloadNativeConfigs.getLfo2FloorConfig()

            AdManager.getInstance().isPreloading("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") ->
                PreloadNativeConfigs.getLfo2Floor1Config()

            AdManager.getInstance().isPreloading("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") ->
                PreloadNativeConfigs.getLfo2Floor2Config()

            else -> null
        }
        val allPriceConfig = PreloadNativeConfigs.getLfo2AllPriceConfig()

        // An inventory key with a unit id overrides every floor and all-price choice; a key
        // without one falls through to the else branch.
        val fsKey = AdInventoryManager.requestAdKey(PlacementName.LFO2_NATIVE)
        val fsUnitId = fsKey?.adUnitId

        val adUnitId: AdUnitId = if (fsKey != null && fsUnitId != null) {
            AdUnitId.AdUnitIdSingle(fsUnitId)
        } else {
            val fbAllPrice = allPriceConfig.adUnitId
            when {
                // The casts require both configs to hold AdUnitIdSingle; any other type throws
                // ClassCastException.
                floorConfig != null && keys.isLfoAllPrice ->
                    AdUnitId.AdUnitIdDouble(
                        (floorConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                        (fbAllPrice as AdUnitId.AdUnitIdSingle).adUnitId
                    )

                floorConfig != null -> floorConfig.adUnitId
                // No floor ad is held or preloading but a floor flag is on, so the base 2FLOOR
                // unit is paired with all-price.
                keys.isLfoFloorOne || keys.isLfoFloorTwo || keys.isLfoFloorThree ->
                    AdUnitId.AdUnitIdDouble(
                        (PreloadNativeConfigs.getLfo2FloorConfig().adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                        (fbAllPrice as AdUnitId.AdUnitIdSingle).adUnitId
                    )

                else -> fbAllPrice
            }
        }

        // The inventory local key still wins here even when its unit id was null.
        val nativeAdKey = fsKey?.localAdKey
            ?: floorConfig?.preloadKey
            ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"

        return NativeConfig(
            adUnitId = adUnitId,
            layoutId = floorConfig?.layoutId ?: allPriceConfig.layoutId,
            preloadKey = nativeAdKey,
            cacheable = keys.isLfoFloorOne ||
                    keys.isLfoFloorTwo ||
                    keys.isLfoFloorThree ||
                    keys.isLfoAllPrice
        )
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirstOpenInitializer.log("$name is showing")
        f_2.a?.logEvent("lfo2_view", null)
    }

    final override fun onLanguageSelectionDone() {
        f_2.a?.logEvent("complete_lfo2", null)
        f_2.a?.logEvent("complete_lfo_flow", null)
        val bundle = bundleOf("engagement_time" to (System.currentTimeMillis() - createdAt))
        f_2.a?.logEvent("lfo2_complete", bundle)
        // Runs after the three events are logged, tagging the confirmation with LFO2-OBD1.
        confirmLanguage("LFO2-OBD1")
    }
}
