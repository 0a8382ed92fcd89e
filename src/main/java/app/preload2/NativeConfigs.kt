/*
 * Builds NativeConfig values, each pairing an ad unit id with a layout, a preload key and a
 * remote-config flag that decides whether the ad is preloaded. Every function takes its data from
 * FirstOpenInitializer's config, cast to VslTemplate4Config, and picks ad unit ids by their
 * position in a list. forPreloadKey uses the first onboarding item, obContentConfig uses a list
 * the caller supplies, and fullScreenPreloadConfig uses the first full-screen ad item. Keys that
 * no branch matches fall through to a default entry.
 */
package app.preload2

import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowOnb1Native
import app.remoteconfig.keys.ShowOnb1NativeHigh1
import app.remoteconfig.keys.ShowOnb1NativeHigh2
import app.remoteconfig.keys.ShowOnb1NativeHigh
import app.remoteconfig.keys.ShowOnb2Native
import app.remoteconfig.keys.ShowOnb2NativeHigh
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.ShowOnb3NativeHigh1
import app.remoteconfig.keys.ShowOnb3NativeHigh2
import app.remoteconfig.keys.ShowOnb3NativeHigh
import app.remoteconfig.keys.ShowOnb4Native
import app.remoteconfig.keys.ShowOnb4NativeHigh
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import remotekeys.LayoutType
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config

object NativeConfigs {

    fun forPreloadKey(key: String): NativeConfig {
        // Every key uses the first onboarding item, and an empty item list makes items[0] throw.
        val onboardingStep = (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[0]
        // Each known key selects a fixed position in adUnitIds ("_1" → 1, "_2" → 2, no suffix → 0)
        // and has its own flag. Any other key takes the last id and the ShowOnb1Native flag, so
        // the "_2" key needs at least three ids.
        return when (key) {
            "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1" -> NativeConfig(
                adUnitId = AdUnitId.AdUnitIdSingle(onboardingStep.nativeAd.adUnitIds[1]),
                layoutId = NativePreloader.getOnboardingLayout(0),
                isAdaptiveBanner = true,
                key = key,
                shouldPreload = AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh1.INSTANCE),
            )

            "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2" -> NativeConfig(
                adUnitId = AdUnitId.AdUnitIdSingle(onboardingStep.nativeAd.adUnitIds[2]),
                layoutId = NativePreloader.getOnboardingLayout(0),
                isAdaptiveBanner = true,
                key = key,
                shouldPreload = AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh2.INSTANCE),
            )

            "PRELOAD_KEY_NATIVE_OB1_2FLOOR" -> NativeConfig(
                adUnitId = AdUnitId.AdUnitIdSingle(onboardingStep.nativeAd.adUnitIds[0]),
                layoutId = NativePreloader.getOnboardingLayout(0),
                isAdaptiveBanner = true,
                key = key,
                shouldPreload = AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh.INSTANCE),
            )

            else -> NativeConfig(
                adUnitId = AdUnitId.AdUnitIdSingle(onboardingStep.nativeAd.adUnitIds.last()),
                layoutId = NativePreloader.getOnboardingLayout(0),
                isAdaptiveBanner = true,
                key = key,
                shouldPreload = AdConfigKeys.defaults.readBoolean(ShowOnb1Native.INSTANCE),
            )
        }
    }


    /**
     * Creates a [NativeConfig] for an onboarding step's content type.
     *
     * Index mapping (0-based; the preload key uses index + 1):
     * - index 0 = OB1 (301_onb_1_native)
     * - index 1 = OB2 (302_onb_2_native)
     * - index 3 = OB4 (304_onb_4_native)
     * - any other index keeps all ad unit ids and is not preloaded
     */
    fun obContentConfig(index: Int, layoutId: Int, adUnitIds: List<String>): NativeConfig {
        // For steps 0, 1 and 3, a false High flag cuts the list down to its last id, while only
        // the plain flag sets shouldPreload.
        val (effectiveAdUnitIds, shouldPreload) = when (index) {
            0 -> {
                val ids = if (!AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh.INSTANCE)) {
                    // On an empty list, last() throws NoSuchElementException before the size check
                    // below is reached.
                    listOf(adUnitIds.last())
                } else {
                    adUnitIds
                }
                ids to AdConfigKeys.defaults.readBoolean(ShowOnb1Native.INSTANCE)
            }

            1 -> {
                val ids = if (!AdConfigKeys.defaults.readBoolean(ShowOnb2NativeHigh.INSTANCE)) {
                    listOf(adUnitIds.last())
                } else {
                    adUnitIds
                }
                ids to AdConfigKeys.defaults.readBoolean(ShowOnb2Native.INSTANCE)
            }

            3 -> {
                val ids = if (!AdConfigKeys.defaults.readBoolean(ShowOnb4NativeHigh.INSTANCE)) {
                    listOf(adUnitIds.last())
                } else {
                    adUnitIds
                }
                ids to AdConfigKeys.defaults.readBoolean(ShowOnb4Native.INSTANCE)
            }

            else -> adUnitIds to false
        }

        val ids = effectiveAdUnitIds
        // The list size picks the wrapper. For example, three ids [a, b, c] give AdUnitIdTriple(a,
        // b, c), while one id, or four or more, give AdUnitIdSingle of the first id only.
        val adUnitId: AdUnitId = when (ids.size) {
            0 -> throw (Throwable("No ad unit id provided"))
            2 -> AdUnitId.AdUnitIdDouble(ids[0], ids[1])
            3 -> AdUnitId.AdUnitIdTriple(ids[0], ids[1], ids[2])
            else -> AdUnitId.AdUnitIdSingle(ids[0])
        }

        // With index 1, ids [a, b] and ShowOnb2NativeHigh false, the list shrinks to [b], giving
        // AdUnitIdSingle(b) and the key "PRELOAD_KEY_OB_CONTENT_BY_INDEX_2".
        return NativeConfig(
            adUnitId = adUnitId,
            layoutId = layoutId,
            isAdaptiveBanner = true,
            key = "PRELOAD_KEY_OB_CONTENT_BY_INDEX_" + (index + 1),
            shouldPreload = shouldPreload,
        )
    }

    /**
     * Returns null when the onboarding items hold no full-screen ad entry.
     */
    fun fullScreenPreloadConfig(preloadKey: String): NativeConfig? {
        // get full scr data:
        val data = (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items
            .filterIsInstance<OnboardingConfig.IOnboardingData.OnboardingAdFullScreen>()
            .firstOrNull() ?: return null

        // The three full-screen keys map to positions 0, 1 and 2, each with its own ShowOnb3 High
        // flag. Any other key uses position 3, so an unknown key needs at least four ids.
        val (adUnitId, shouldPreload) = when (preloadKey) {
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" -> data.adConfig.adUnitIds[0] to
                    AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh.INSTANCE)

            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" -> data.adConfig.adUnitIds[1] to
                    AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh1.INSTANCE)

            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" -> data.adConfig.adUnitIds[2] to
                    AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh2.INSTANCE)

            else -> data.adConfig.adUnitIds[3] to
                    AdConfigKeys.defaults.readBoolean(ShowOnb3Native.INSTANCE)
        }

        // Unlike obContentConfig, this always returns a single id, and the layout is always the
        // LAYOUT_1 variant of the full-screen item.
        return NativeConfig(
            adUnitId = AdUnitId.AdUnitIdSingle(adUnitId),
            layoutId = data.adConfig.layoutFor(LayoutType.LAYOUT_1),
            isAdaptiveBanner = true,
            key = preloadKey,
            shouldPreload = shouldPreload,
        )
    }
}
