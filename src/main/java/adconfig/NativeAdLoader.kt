/*
 * Drives preloading of the LFO2 and onboarding full-screen native ads, and resolves the layout ids
 * for onboarding screens. Each preload method first asks AdManager whether ads already sit under
 * the two higher floor keys and returns at once if any do. Otherwise two remote enable flags
 * choose which floor to request. When both flags are on, the method requests the second floor,
 * suspends on awaitPreload for it, and requests the all-price floor only if that result is null.
 * The companion holds helpers for layout lookup and preload checks that read the same config and
 * preference store as NativeAdConfigs.
 */
package adconfig

import android.app.Activity
import ad.preload.AdManager
import remotekeys.LayoutType as NativeLayoutType
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import app.remoteconfig.keys.ShowLfo2Native
import app.remoteconfig.keys.ShowLfo2NativeHigh2
import app.remoteconfig.keys.ShowOnb3NativeHigh2
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.LayoutNativeAdsOnb1
import app.remoteconfig.keys.LayoutNativeAdsOnb4
import app.remoteconfig.keys.LayoutNativeAdsOnb2
import app.remoteconfig.keys.AdConfigKeys
import com.elrino.firstopen.core.ads.AdShowHelper
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config

class NativeAdLoader {

    /**
     * The class declares no fields, so instance and alternateInstance behave the same apart from
     * identity.
     */
    companion object {
        @JvmStatic
        val instance: NativeAdLoader = NativeAdLoader()

        @JvmStatic
        val alternateInstance: NativeAdLoader = NativeAdLoader()

        @JvmStatic
        fun configForIndex(index: Int): Int {
            val config = (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[index] as OnboardingConfig.IOnboardingData
            return when (index) {
                0 -> {
                    config.nativeAd.resolveLayoutId(
                        readLayout(LayoutNativeAdsOnb1.INSTANCE.key, LayoutNativeAdsOnb1.INSTANCE.defaultValue)
                    )
                }
                1 -> {
                    config.nativeAd.resolveLayoutId(
                        readLayout(LayoutNativeAdsOnb2.INSTANCE.key, LayoutNativeAdsOnb2.INSTANCE.defaultValue)
                    )
                }
                3 -> {
                    config.nativeAd.resolveLayoutId(
                        readLayout(LayoutNativeAdsOnb4.INSTANCE.key, LayoutNativeAdsOnb4.INSTANCE.defaultValue)
                    )
                }
                else -> {
                    config.nativeAd.resolveLayoutId(NativeLayoutType.LAYOUT_1)
                }
            }
        }

        private fun readLayout(key: String, default: NativeLayoutType): NativeLayoutType {
            // Falls back to default when the stored string is null or blank, when it matches no
            // LayoutType value, or when reading throws.
            return runCatching {
                val raw = AdConfigKeys.defaults.getPreferences().getString(key, default.value)
                    ?.takeIf { it.isNotBlank() }
                    ?: default.value
                NativeLayoutType.values().firstOrNull { it.value == raw } ?: default
            }.getOrDefault(default)
        }

        @JvmStatic
        fun isPreloaded(preloadKey: String): Boolean {
            // True when AdManager holds at least one preloaded ad under the key.
            return AdManager.getInstance().getPreloadedAds(preloadKey).isNotEmpty()
        }
    }

    suspend fun showLfo2Ad(activity: Activity) {
        val preloadKeyNative2Ads = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR"
        val preloadKeyNative2Ads1 = "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"
        val is2AdsLoaded = isPreloaded(preloadKeyNative2Ads)
        val is2AdsLoaded1 = isPreloaded(preloadKeyNative2Ads1)

        if (is2AdsLoaded || is2AdsLoaded1) {
            // Do nothing, these are already loaded
            return
        }

        val lfo2AdsChecker = AdConfigKeys.defaults.isEnabled(ShowLfo2Native.INSTANCE)
        val isLfo2Enable = AdConfigKeys.defaults.isEnabled(ShowLfo2NativeHigh2.INSTANCE)
        // The flag cases trace as follows: all-price on with the second floor off loads only the
        // fourth config; all-price off with the second floor on loads only the third; both off
        // loads nothing; both on skips this block.
        if (!lfo2AdsChecker || !isLfo2Enable) {
            if (lfo2AdsChecker && !isLfo2Enable) {
                // Only the all-price floor is enabled
                AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.fourthNativeConfig())
            } else if (!lfo2AdsChecker && isLfo2Enable) {
                // Only the second floor is enabled
                AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.thirdNativeConfig())
            }
            return
        }

        // With both flags on, request the second floor first, wait for its preload, and fall back
        // to the all-price floor only when awaitPreload returns null.
        AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.thirdNativeConfig())
        // This key is thirdNativeConfig's preload key, so the wait is on the request made just
        // above.
        val is2Res = AdManager.getInstance().awaitPreload("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")

        if (is2Res == null) {
            // Fall back to the all-price floor
            AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.fourthNativeConfig())
        }
    }

    /**
     * Preloads the onboarding full-screen native ads unless one of the first two floors is already preloaded.
     * - both flags enabled → OB_FULL_SCR_2FLOOR_2, falling back to OB_FULL_SCR_ALL_PRICE
     * - only the all-price flag enabled → OB_FULL_SCR_ALL_PRICE
     * - only the second-floor flag enabled → OB_FULL_SCR_2FLOOR_2
     */
    suspend fun showOnboardingFullScreenAd(activity: Activity) {
        val configStore = AdManager.getInstance()
        // Same early-exit rule as showLfo2Ad, but checked directly on AdManager rather than
        // through isPreloaded.
        val obFull2Loaded = !configStore.getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").isEmpty()
        val obFull2_1Loaded = !configStore.getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1").isEmpty()

        if (obFull2Loaded || obFull2_1Loaded) {
            // Already preloaded, skip
            return
        }

        val obPrice5Enable = AdConfigKeys.defaults.isEnabled(ShowOnb3Native.INSTANCE)
        val obPrice3Enable = AdConfigKeys.defaults.isEnabled(ShowOnb3NativeHigh2.INSTANCE)

        // When both flags are off no branch matches and nothing is requested.
        when {
            obPrice5Enable && obPrice3Enable -> {
                // Both enabled: try OB_FULL_SCR_2FLOOR_2 first, then fall back to all price
                AdShowHelper.showNative(configStore, activity, NativeAdConfigFactory.createPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"))
                // Waits on the same key as the request above; only a null result triggers the
                // all-price request.
                val res = configStore.awaitPreload("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                if (res == null) {
                    AdShowHelper.showNative(configStore, activity, NativeAdConfigFactory.createPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"))
                }
            }
            obPrice5Enable && !obPrice3Enable -> {
                AdShowHelper.showNative(configStore, activity, NativeAdConfigFactory.createPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"))
            }
            !obPrice5Enable && obPrice3Enable -> {
                AdShowHelper.showNative(configStore, activity, NativeAdConfigFactory.createPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"))
            }
        }
    }
}
