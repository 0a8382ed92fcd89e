/*
 * Builds NativeConfig objects for onboarding native ads from the VslTemplate4Config held by
 * FirstOpenInitializer. Each config pairs an ad unit id from the remote config with a show flag
 * read through FlagDefaults.DEFAULT_FLAG. buildFullScreenConfig picks by preload key and
 * createOnboardingConfig picks by page index. Both cast the config, so the initializer must hold a
 * VslTemplate4Config.
 */
package app.preload

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import app.config.FlagDefaults
import app.config.ShowOnb1NativeFlag.INSTANCE as ShowOnb1NativeFlag
import app.config.ShowOnb1NativeHighFlag.INSTANCE as ShowOnb1NativeHighFlag
import app.config.ShowOnb2NativeFlag.INSTANCE as ShowOnb2NativeFlag
import app.config.ShowOnb2NativeHighFlag.INSTANCE as ShowOnb2NativeHighFlag
import app.config.ShowOnb3NativeFlag.INSTANCE as ShowOnb3NativeFlag
import app.config.ShowOnb3NativeHigh1Flag.INSTANCE as ShowOnb3NativeHigh1Flag
import app.config.ShowOnb3NativeHigh2Flag.INSTANCE as ShowOnb3NativeHigh2Flag
import app.config.ShowOnb3NativeHighFlag.INSTANCE as ShowOnb3NativeHighFlag
import app.config.ShowOnb4NativeFlag.INSTANCE as ShowOnb4NativeFlag
import app.config.ShowOnb4NativeHighFlag.INSTANCE as ShowOnb4NativeHighFlag
import remotekeys.LayoutType

object OnboardingConfigs {

    fun buildFullScreenConfig(
        preloadKey: String
    ): NativeConfig? {
        // Only the first full-screen item in the onboarding list is used; if there is none, no
        // config is built and null is returned.
        val onboardingFullScreenConfig =
            (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items
                .filterIsInstance<OnboardingConfig.IOnboardingData.OnboardingAdFullScreen>()
                .firstOrNull() ?: return null

        // Each known key maps to a fixed index in nativeAdIds and its own flag. Any other key,
        // such as PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE, takes index 3 with ShowOnb3NativeFlag,
        // so nativeAdIds needs at least four entries.
        val (adUnitId, enable) = when (preloadKey) {
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" ->
                Pair(
                    onboardingFullScreenConfig.adConfig.nativeAdIds[2],
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh2Flag)
                )

            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" ->
                Pair(
                    onboardingFullScreenConfig.adConfig.nativeAdIds[1],
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh1Flag)
                )

            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" ->
                Pair(
                    onboardingFullScreenConfig.adConfig.nativeAdIds[0],
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHighFlag)
                )

            else ->
                Pair(
                    onboardingFullScreenConfig.adConfig.nativeAdIds[3],
                    FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag)
                )
        }
        // The layout is always resolved for LAYOUT_1, and the preload key is kept on the config
        // exactly as passed in.
        return NativeConfig(
            AdUnitId.AdUnitIdSingle(adUnitId),
            onboardingFullScreenConfig.adConfig.resolveLayoutId(LayoutType.LAYOUT_1),
            null,
            true,
            preloadKey,
            enable
        )
    }
    fun createOnboardingConfig(
        pageIndex: Int,
        adLayout: Int,
        adUnitIds: List<String>
    ): NativeConfig {
        // Pages 0, 1 and 3 each read two flags: the High flag keeps every id or only the last one,
        // and the other flag becomes the enabled value. Any other index, such as page 2, keeps all
        // ids and is disabled.
        val (effectiveIds, isEnabled) = when (pageIndex) {
            0 -> {
                val ids = if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb1NativeHighFlag)) {
                    adUnitIds
                } else {
                    // last() throws on an empty list. For ["a", "b", "c"] this gives ["c"], which
                    // later becomes a single-id unit.
                    listOf(adUnitIds.last())
                }
                ids to FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb1NativeFlag)
            }

            1 -> {
                val ids = if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb2NativeHighFlag)) {
                    adUnitIds
                } else {
                    listOf(adUnitIds.last())
                }
                ids to FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb2NativeFlag)
            }

            3 -> {
                val ids = if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb4NativeHighFlag)) {
                    adUnitIds
                } else {
                    listOf(adUnitIds.last())
                }
                ids to FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb4NativeFlag)
            }

            else -> adUnitIds to false
        }

        val ids = effectiveIds.toTypedArray()
        // Two or three ids become a multi-floor unit, otherwise only the first id is used
        val adUnitId = when (ids.size) {
            0 -> throw Throwable("No ad unit id provided")
            2 -> AdUnitId.AdUnitIdDouble(ids[0], ids[1])
            3 -> AdUnitId.AdUnitIdTriple(ids[0], ids[1], ids[2])
            else -> AdUnitId.AdUnitIdSingle(ids[0])
        }

        // The preload key is one-based, so pageIndex 0 gives PRELOAD_KEY_OB_CONTENT_BY_INDEX_1.
        return NativeConfig(
            adUnitId,
            adLayout,
            null,
            true,
            "PRELOAD_KEY_OB_CONTENT_BY_INDEX_${pageIndex + 1}",
            isEnabled
        )
    }
}
