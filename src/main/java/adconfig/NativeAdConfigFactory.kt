/*
 * Turns remote flag values and ad unit id lists into NativeConfig objects for onboarding native
 * ads. buildNativeConfig serves screens addressed by index, cutting the id list down to its last
 * entry when that screen's all-floors flag is off. createPreloadConfig serves preload keys by
 * picking one id from the first full-screen onboarding item. Both read flags from
 * AdConfigKeys.defaults at call time and pass the preload key on into the config.
 */
package adconfig

import remotekeys.LayoutType as NativeLayoutType
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import onboardingads.ObContent1AllFloorsKey
import app.remoteconfig.keys.ShowOnb1Native
import onboardingads.ObContent2AllFloorsKey
import app.remoteconfig.keys.ShowOnb2Native
import onboardingads.ObContent4AllFloorsKey
import app.remoteconfig.keys.ShowOnb4Native
import app.remoteconfig.keys.ShowOnb3NativeHigh1
import app.remoteconfig.keys.ShowOnb3NativeHigh2
import app.remoteconfig.keys.ShowOnb3NativeHigh
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.AdConfigKeys

/**
 * Builds the NativeConfig variants for onboarding screens (by index) and for preload entries.
 */
object NativeAdConfigFactory {
    @JvmStatic
    fun buildNativeConfig(index: Int, layoutId: Int, adUnitIds: List<String>): NativeConfig {
        // Every branch of the when below assigns both values exactly once, which lets them be
        // declared val without an initializer.
        val effectiveIds: List<String>
        val reloadAfterWatch: Boolean

        // Only indexes 0, 1 and 3 have their own flags, so any other index, 2 included, keeps the
        // full list and never reloads after watch. When a floor flag is off, adUnitIds.last()
        // throws on an empty list before the size check below runs.
        when(index) {
            0 -> {
                effectiveIds = if (AdConfigKeys.defaults.readBoolean(ObContent1AllFloorsKey)) adUnitIds else listOf(adUnitIds.last())
                reloadAfterWatch = AdConfigKeys.defaults.readBoolean(ShowOnb1Native.INSTANCE)
            }
            1 -> {
                effectiveIds = if (AdConfigKeys.defaults.readBoolean(ObContent2AllFloorsKey)) adUnitIds else listOf(adUnitIds.last())
                reloadAfterWatch = AdConfigKeys.defaults.readBoolean(ShowOnb2Native.INSTANCE)
            }
            3 -> {
                effectiveIds = if (AdConfigKeys.defaults.readBoolean(ObContent4AllFloorsKey)) adUnitIds else listOf(adUnitIds.last())
                reloadAfterWatch = AdConfigKeys.defaults.readBoolean(ShowOnb4Native.INSTANCE)
            }
            else -> {
                effectiveIds = adUnitIds
                reloadAfterWatch = false
            }
        }

        // The size picks the AdUnitId shape. Two or three ids are all kept in order, while one id,
        // or four and more, use only the first, so [a, b, c, d] becomes AdUnitIdSingle(a).
        val adUnitId: AdUnitId = when(effectiveIds.size) {
            0 -> throw Throwable("No ad unit id provided")
            2 -> AdUnitId.AdUnitIdDouble(effectiveIds[0], effectiveIds[1])
            3 -> AdUnitId.AdUnitIdTriple(effectiveIds[0], effectiveIds[1], effectiveIds[2])
            else -> AdUnitId.AdUnitIdSingle(effectiveIds[0])
        }

        // The key is one-based, so index 0 gives PRELOAD_KEY_OB_CONTENT_BY_INDEX_1.
        val preloadKey = "PRELOAD_KEY_OB_CONTENT_BY_INDEX_" + (index + 1)
        val config = NativeConfig(
            adUnitId,
            layoutId,
            null,
            true,
            preloadKey,
            reloadAfterWatch
        )
        return config
    }

    @JvmStatic
    fun createPreloadConfig(preloadKey: String): NativeConfig? {
        // The cast throws ClassCastException if the initializer holds any other config type. With
        // no full-screen item, the method returns null instead of a config.
        val fullScreenData = (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items.firstOrNull {
            it is OnboardingConfig.IOnboardingData.OnboardingAdFullScreen
        } as? OnboardingConfig.IOnboardingData.OnboardingAdFullScreen ?: return null

        val id: String
        val enabled: Boolean
        // Each known key maps to a fixed slot in nativeAdIds and its own flag. Any other key uses
        // slot 3, so that branch needs at least four ids.
        when(preloadKey) {
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" -> {
                id = fullScreenData.adConfig.nativeAdIds[0]
                enabled = AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh.INSTANCE)
            }
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" -> {
                id = fullScreenData.adConfig.nativeAdIds[1]
                enabled = AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh1.INSTANCE)
            }
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" -> {
                id = fullScreenData.adConfig.nativeAdIds[2]
                enabled = AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh2.INSTANCE)
            }
            else -> {
                id = fullScreenData.adConfig.nativeAdIds[3]
                enabled = AdConfigKeys.defaults.readBoolean(ShowOnb3Native.INSTANCE)
            }
        }

        // Unlike buildNativeConfig, this always wraps a single id, takes the layout from LAYOUT_1
        // and passes the per-key flag as the last argument.
        val config = NativeConfig(
            AdUnitId.AdUnitIdSingle(id),
            fullScreenData.adConfig.resolveLayoutId(NativeLayoutType.LAYOUT_1),
            null,
            true,
            preloadKey,
            enabled
        )
        return config
    }
}
