/*
 * Builds preloadable NativeConfig objects for the onboarding native ads, each carrying a preload
 * key and a cacheable flag read from AdConfigKeys.defaults. Content screens go through
 * contentConfigByIndex, which asks loadAdUnitsPair for the ad unit and flag of that step.
 * findFloorNativeConfig asks AdManager which of three floor keys has ads ready or loading, then
 * hands that key to configForPreloadKey. The floor and full-screen builders map each key to a
 * fixed slot of an onboarding item's nativeAdIds. configForPreloadKey, fullScreenConfigForKey and
 * defaultNativeConfig cast FirstOpenInitializer's config to VslTemplate4Config, so they throw
 * ClassCastException under any other template.
 */
package app.adconfig

import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableAllAds
import app.remoteconfig.keys.ShowOnb2NativeHigh
import app.remoteconfig.keys.ShowOnb4NativeHigh
import ad.preload.AdManager
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import remotekeys.LayoutType
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config

/**
 * Helper for creating NativeConfig instances with preload key support for onboarding screens.
 *
 * Each config is built again on demand when a screen needs to display an ad.
 */
object NativeAdConfigs {

    /**
     * Resolves the [AdUnitId] for [adUnitIds] together with the flag of the onboarding
     * screen at [screenStep] (1 and 3 read remote config, any other step gives false).
     */
    fun loadAdUnitsPair(screenStep: Int, adUnitIds: List<String>): Pair<AdUnitId, Boolean> {
        // The same defaults object supplies both the enable checks and the returned flag for steps
        // 1 and 3.
        val config = AdConfigKeys.defaults

        return when (screenStep) {
            1 -> {
                val actualAdUnitIds =
                    if (config.isEnabled(ShowOnb2NativeHigh.INSTANCE) &&
                        config.isEnabled(EnableAllAds.INSTANCE)
                    ) {
                        adUnitIds
                    } else {
                        // When either remote flag is off, only the last id is kept. For example,
                        // ["a","b","c"] becomes AdUnitIdSingle("c") instead of
                        // AdUnitIdTriple("a","b","c"). On an empty list, last() throws
                        // NoSuchElementException here.
                        listOf(adUnitIds.last())
                    }

                val adUnitToUse = actualAdUnitIds.toTypedArray().let {
                    when (it.size) {
                        // This branch is reached only when both flags are on, because the fallback
                        // path has already thrown on an empty list.
                        0 -> throw Throwable("No ad unit id provided")
                        1 -> {
                            AdUnitId.AdUnitIdSingle(
                                it[0]
                            )
                        }

                        2 -> {
                            AdUnitId.AdUnitIdDouble(
                                it[0], it[1]
                            )
                        }

                        3 -> {
                            AdUnitId.AdUnitIdTriple(
                                it[0], it[1], it[2]
                            )
                        }

                        else -> {
                            // With more than three ids, only the first one is used. For example,
                            // four ids with both flags on give AdUnitIdSingle of the first id, not
                            // the last.
                            AdUnitId.AdUnitIdSingle(
                                it[0]
                            )
                        }
                    }
                }


                // This return exits loadAdUnitsPair directly instead of yielding a value from the
                // when.
                return Pair(
                    adUnitToUse, config.nativeOb2Flag()
                )
            }

            3 -> {
                val actualAdUnitIds =
                    if (config.isEnabled(ShowOnb4NativeHigh.INSTANCE) &&
                        config.isEnabled(EnableAllAds.INSTANCE)
                    ) {
                        adUnitIds
                    } else {
                        listOf(adUnitIds.last())
                    }

                // The size mapping is the same as in step 1; only the remote key
                // (ShowOnb4NativeHigh) and the flag (nativeOb4Flag) differ.
                val adUnitToUse = actualAdUnitIds.toTypedArray().let {
                    when (it.size) {
                        0 -> throw Throwable("No ad unit id provided")
                        1 -> {
                            AdUnitId.AdUnitIdSingle(
                                it[0]
                            )
                        }

                        2 -> {
                            AdUnitId.AdUnitIdDouble(
                                it[0], it[1]
                            )
                        }

                        3 -> {
                            AdUnitId.AdUnitIdTriple(
                                it[0], it[1], it[2]
                            )
                        }

                        else -> {
                            AdUnitId.AdUnitIdSingle(
                                it[0]
                            )
                        }
                    }
                }

                return Pair(
                    adUnitToUse, config.nativeOb4Flag()
                )
            }

            else -> {
                // Every step other than 1 and 3 uses the list as given, with no remote check. The
                // flag is always false here.
                val ad = adUnitIds.toTypedArray().let {
                    when (it.size) {
                        0 -> throw Throwable("No ad unit id provided")
                        1 -> {
                            AdUnitId.AdUnitIdSingle(
                                it[0]
                            )
                        }

                        2 -> {
                            AdUnitId.AdUnitIdDouble(
                                it[0], it[1]
                            )
                        }

                        3 -> {
                            AdUnitId.AdUnitIdTriple(
                                it[0], it[1], it[2]
                            )
                        }

                        else -> {
                            AdUnitId.AdUnitIdSingle(
                                it[0]
                            )
                        }
                    }
                }

                return Pair(
                    ad, false
                )
            }
        }
    }

    /**
     * Find the best floor ad config:
     * 1. The first floor key that already has preloaded ads
     * 2. Else the first floor key that is still preloading
     * 3. Else null (no config for floor ad)
     */
    fun findFloorNativeConfig(): NativeConfig? {
        // All three keys are checked for ready ads before any is checked for loading. So ads
        // already loaded under the _2 key win over a base key that is still preloading.
        if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB1_2FLOOR").isNotEmpty()) {
            return configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR")
        }
        if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1").isNotEmpty()) {
            return configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
        }
        if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2").isNotEmpty()) {
            return configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
        }
        val adManager = AdManager.getInstance()
        // This point is reached only if no floor key holds preloaded ads. The same base, _1, _2
        // order then decides among keys still loading.
        if (adManager.isPreloading("PRELOAD_KEY_NATIVE_OB1_2FLOOR")) {
            return configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR")
        }
        if (adManager.isPreloading("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")) {
            return configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
        }
        if (adManager.isPreloading("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")) {
            return configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
        }
        // null tells the caller that no floor ad is ready or on the way.
        return null
    }

    /**
     * Creates a NativeConfig by resolving appropriate [AdUnitId] for the given [key].
     */
    fun configForPreloadKey(key: String): NativeConfig {
        // Reads the first onboarding item, which must be an IOnboardingData or the cast throws.
        val adIds =
            FirstOpenInitializer.getConfig().let { it as VslTemplate4Config }
                .onboardingConfig.items[0] as OnboardingConfig.IOnboardingData

        // The base, _1 and _2 keys take slots 0, 1 and 2 of nativeAdIds, so those keys need at
        // least three ids. Any other key takes the last id with nativeOb1Flag.
        val (adId, btStep) = when (key) {
            "PRELOAD_KEY_NATIVE_OB1_2FLOOR" -> {
                adIds.nativeAd.nativeAdIds[0] to AdConfigKeys.defaults.nativeOb1FloorFlag()
            }

            "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1" -> {
                adIds.nativeAd.nativeAdIds[1] to AdConfigKeys.defaults.nativeOb1Floor1Flag()
            }

            "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2" -> {
                adIds.nativeAd.nativeAdIds[2] to AdConfigKeys.defaults.nativeOb1Floor2Flag()
            }

            else -> {
                adIds.nativeAd.nativeAdIds.last() to AdConfigKeys.defaults.nativeOb1Flag()
            }
        }

        // Wrapping the id in a one-element array and reading it[0] gives the same result as
        // AdUnitIdSingle(adId).
        val adUnitIdArray = arrayOf(adId).let {
            AdUnitId.AdUnitIdSingle(
                it[0]
            )
        }

        // The key is passed through as preloadKey, so the config points at the same pool that
        // findFloorNativeConfig inspected. The second value from the when becomes cacheable.
        val config =
            NativeConfig(
                adUnitIdArray,
                layoutId = OnboardingAdHelper.resolveLayoutForStep(0),
                limit = null,
                preload = true,
                preloadKey = key, cacheable = btStep
            )
        return config
    }

    /**
     * Builds a NativeConfig for the full-screen onboarding ad matching [preloadKey],
     * using a single ad unit id and the Layout1 layout of that ad.
     */
    fun fullScreenConfigForKey(preloadKey: String): NativeConfig {
        // Find the OnboardingAdFullScreen config to get the ad unit ids and layout
        val onboardingConfig = FirstOpenInitializer.getConfig().let { it as VslTemplate4Config }.onboardingConfig
            .items.first { it is OnboardingConfig.IOnboardingData.OnboardingAdFullScreen }
                as OnboardingConfig.IOnboardingData.OnboardingAdFullScreen

        // The three floor keys take slots 0, 1 and 2. Every other key, including the plain
        // full-screen one, takes slot 3, so this path needs at least four ids.
        val (adUnitId, revenueTrackEnable) = when (preloadKey) {
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" ->
                onboardingConfig.nativeAd.nativeAdIds[0] to AdConfigKeys.defaults.nativeObFullScreenFloorFlag()

            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" ->
                onboardingConfig.nativeAd.nativeAdIds[1] to AdConfigKeys.defaults.nativeObFullScreenFloor1Flag()

            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" ->
                onboardingConfig.nativeAd.nativeAdIds[2] to AdConfigKeys.defaults.nativeObFullScreenFloor2Flag()

            else -> {
                onboardingConfig.nativeAd.nativeAdIds[3] to AdConfigKeys.defaults.nativeObFullScreenFlag()
            }
        }
        // Always a single ad unit, whichever slot was chosen.
        val adUnitIdArray = arrayOf(adUnitId).let {
            AdUnitId.AdUnitIdSingle(
                it[0]
            )
        }


        // The layout comes from the full-screen item's own nativeAd with LAYOUT_1, unlike the
        // floor configs, which use the step-0 helper.
        return NativeConfig(
            adUnitId = adUnitIdArray,
            layoutId = onboardingConfig.nativeAd.resolveLayoutId(LayoutType.LAYOUT_1),
            limit = null,
            preload = true,
            preloadKey = preloadKey,
            cacheable = revenueTrackEnable
        )
    }

    /**
     * Builds the content config for the onboarding screen at [index] with the given
     * [layoutRes] and preload key "PRELOAD_KEY_OB_CONTENT_BY_INDEX_{index+1}".
     * The flag comes from [loadAdUnitsPair] for the same [index].
     */
    fun contentConfigByIndex(
        index: Int,
        layoutRes: Int,

        adUnitIds: List<String>
    ): NativeConfig {
        // The ad unit and flag chosen by loadAdUnitsPair are both used. An empty list for index 1
        // or 3 throws inside that call first.
        val (adUnitToUse, isRevenueTrackEnable) = loadAdUnitsPair(index, adUnitIds)
        val adUnitIdArray = adUnitIds.toTypedArray().let {
            when (it.size) {
                0 -> throw Throwable("No ad unit id provided")
                1 -> {
                    AdUnitId.AdUnitIdSingle(
                        it[0]
                    )
                }

                2 -> {
                    AdUnitId.AdUnitIdDouble(
                        it[0], it[1]
                    )
                }

                3 -> {
                    AdUnitId.AdUnitIdTriple(
                        it[0], it[1], it[2]
                    )
                }

                else -> {
                    AdUnitId.AdUnitIdSingle(
                        it[0]
                    )
                }
            }
        }

        // The key is one-based. Index 1 gives "PRELOAD_KEY_OB_CONTENT_BY_INDEX_2" with
        // nativeOb2Flag, index 3 gives "..._4" with nativeOb4Flag, and index 0 gives "..._1" with
        // flag false.
        return NativeConfig(
            adUnitId = adUnitToUse,
            layoutId = layoutRes,
            limit = null,
            preload = true,
            preloadKey = "PRELOAD_KEY_OB_CONTENT_BY_INDEX_${index + 1}",
            cacheable = isRevenueTrackEnable
        )
    }

    /**
     * Builds a default (fallback) config for onboarding step 0.
     */
    fun defaultNativeConfig(key: String): NativeConfig {
        // Uses the same first onboarding item and cast as configForPreloadKey.
        val firstItem =FirstOpenInitializer.getConfig().let { it as VslTemplate4Config }
            .onboardingConfig.items[0] as OnboardingConfig.IOnboardingData

        // Takes slot 0, whereas configForPreloadKey's fallback for an unknown key takes the last
        // id. Both use nativeOb1Flag.
        val adUnitIdArray = arrayOf(firstItem.nativeAd.nativeAdIds[0]).let {
            AdUnitId.AdUnitIdSingle(
                it[0]
            )
        }

        // The caller chooses the preload key; the layout is always the step-0 one.
        val config =
            NativeConfig(
                adUnitIdArray,
                layoutId = OnboardingAdHelper.resolveLayoutForStep(0),
                limit = null,
                preload = true,
                preloadKey = key,
                cacheable = AdConfigKeys.defaults.nativeOb1Flag()
            )
        return config
    }
}
