/*
 * Starts native ad loads for the language and onboarding screens through AdShowHelper.showNative.
 * It skips the work when earlier floor keys already hold preloaded ads. Otherwise each suspend
 * method walks four cases of two flags. With both flags on, it loads the high floor and, if
 * awaiting that key gives null, loads the all-price config. One flag alone loads just its config,
 * and with both off nothing is loaded. The class keeps no state of its own; the companion offers
 * two shared instances and lookup helpers.
 */
package app.preload

import android.app.Activity
import ad.preload.AdManager
import com.elrino.firstopen.core.ads.AdShowHelper
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import app.config.FlagDefaults
import app.config.LayoutNativeAdsOnb1.INSTANCE as LayoutNativeAdsOnb1
import app.config.LayoutNativeAdsOnb2.INSTANCE as LayoutNativeAdsOnb2
import app.config.LayoutNativeAdsOnb4.INSTANCE as LayoutNativeAdsOnb4
import app.config.ShowLfo2NativeFlag.INSTANCE as ShowLfo2NativeFlag
import app.config.ShowLfo2NativeHigh2Flag.INSTANCE as ShowLfo2NativeHigh2Flag
import app.config.ShowOnb3NativeFlag.INSTANCE as ShowOnb3NativeFlag
import app.config.ShowOnb3NativeHigh2Flag.INSTANCE as ShowOnb3NativeHigh2Flag
import remotekeys.LayoutType

class OnboardingPreloader {

    companion object {
        val primary = OnboardingPreloader()
        val secondary = OnboardingPreloader()

        fun isPreloaded(
            preloadKey: String
        ): Boolean {
            // A key counts as preloaded when AdManager holds at least one ad for it.
            return !AdManager.getInstance()
                .getPreloadedAds(preloadKey).isEmpty()
        }

        fun getOnboardingLayout(pageIndex: Int): Int {
            // Items are indexed directly, so pageIndex must be below the item count or this
            // throws.
            val config =
                (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[pageIndex].adConfig
            // Pages 0, 1 and 3 read a layout flag and use its default when the stored value is
            // null. Page 2 and any other index always use LAYOUT_1.
            val type: LayoutType = when (pageIndex) {
                0 -> FlagDefaults.DEFAULT_FLAG.readEnum(LayoutNativeAdsOnb1) ?: LayoutNativeAdsOnb1.defaultValue
                1 -> FlagDefaults.DEFAULT_FLAG.readEnum(LayoutNativeAdsOnb2) ?: LayoutNativeAdsOnb2.defaultValue
                3 -> FlagDefaults.DEFAULT_FLAG.readEnum(LayoutNativeAdsOnb4) ?: LayoutNativeAdsOnb4.defaultValue
                else -> LayoutType.LAYOUT_1
            }
            return config.resolveLayoutId(type)
        }
    }

    suspend fun preloadLfoNative(
        activity: Activity
    ) {
        // Nothing to do while one of the first two LFO2 floors is already loaded
        val is2FloorPreloaded = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
        val is2Floor1Preloaded = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")
        if (is2FloorPreloaded || is2Floor1Preloaded) {
            return
        }
        if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeFlag) && FlagDefaults.DEFAULT_FLAG.readBoolean(
                ShowLfo2NativeHigh2Flag
            )
        ) {
            AdShowHelper.showNative(
                AdManager.getInstance(),
                activity,
                PreloadConfigs.getLfo2Floor2Config()
            )
            // Waits on the floor-2 key just requested. A null result leads to loading the
            // all-price config, so the two loads happen one after the other, not together.
            val result =
                AdManager.getInstance()
                    .awaitPreload("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")
            if (result == null) {
                AdShowHelper.showNative(
                    AdManager.getInstance(),
                    activity,
                    PreloadConfigs.getLfo2AllPriceConfig()
                )
            }
        } else if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeFlag) && !FlagDefaults.DEFAULT_FLAG.readBoolean(
                ShowLfo2NativeHigh2Flag
            )
        ) {
            AdShowHelper.showNative(
                AdManager.getInstance(),
                activity,
                PreloadConfigs.getLfo2AllPriceConfig()
            )
        } else if (!FlagDefaults.DEFAULT_FLAG.readBoolean(ShowLfo2NativeFlag) && FlagDefaults.DEFAULT_FLAG.readBoolean(
                ShowLfo2NativeHigh2Flag
            )
        ) {
            AdShowHelper.showNative(
                AdManager.getInstance(),
                activity,
                PreloadConfigs.getLfo2Floor2Config()
            )
        }
    }

    suspend fun preloadOnboardingFullScreen(
        activity: Activity
    ) {
        // These values are true when the key has no preloaded ads. The method therefore returns as
        // soon as either full-screen floor key already holds an ad.
        val is2Floor1Preloaded =
            AdManager.getInstance()
                .getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                .isEmpty()
        val is2Floor2Preloaded =
            AdManager.getInstance()
                .getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                .isEmpty()
        if (!is2Floor1Preloaded || !is2Floor2Preloaded) return

        // When only the High2 flag is on, no fallback is tried after the floor-2 load. When both
        // flags are off, no branch matches and nothing is loaded.
        when {
            FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag) &&
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh2Flag) -> {
                AdShowHelper.showNative(
                    AdManager.getInstance(),
                    activity,
                    OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                )
                val result = AdManager.getInstance().awaitPreload(
                    "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"
                )
                if (result == null) {
                    AdShowHelper.showNative(
                        AdManager.getInstance(),
                        activity,
                        OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
                    )
                }
            }

            FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag) &&
                    !FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh2Flag) -> {
                AdShowHelper.showNative(
                    AdManager.getInstance(),
                    activity,
                    OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
                )

            }

            !FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag) &&
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh2Flag) -> {
                AdShowHelper.showNative(
                    AdManager.getInstance(),
                    activity,
                    OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                )
            }
        }
    }
}
