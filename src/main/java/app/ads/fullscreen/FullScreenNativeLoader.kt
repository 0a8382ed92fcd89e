/*
 * Loads the native ad for the fifth onboarding placement inside the full-screen reuse activity.
 * load() first asks the inventory manager for an ad key and, when none comes back, picks one of
 * two full-screen preload keys based on what the preload store already holds. It then builds a
 * single-id or high/low-floor request, binds the controller to the activity's ad and shimmer
 * views, sets the preload key, and only then issues the request.
 */
package app.ads.fullscreen

import android.widget.FrameLayout
import ad.preload.AdManager
import app.adconfig.NativeAdConfigs
import app.ads.config.HighFloorAdConfig
import app.resources2.ViewResources
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.onboarding.reuse.VslNativeFullScrReuseActivity
import com.facebook.shimmer.ShimmerFrameLayout
import ads.nativeflow.NativeAdRequest
import app.view.util.NativeRequestParams
import remotekeys.LayoutType
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config

/**
 * Handles the setup and loading of the native ad for the full-screen onboarding step.
 * Picks the inventory or preloaded ad unit and configures the controller accordingly.
 */

class FullScreenNativeLoader(private val activity: VslNativeFullScrReuseActivity) {

    suspend fun load() {
        val placementName = PlacementName.ONBOARDING_NATIVE_STEP_5
        val inventoryAdAvailable = AdInventoryManager.requestAdKey(placementName)
        val adConfigStore = AdManager.getInstance()

        // Determine preload key and configuration
        val preloadKey = inventoryAdAvailable?.localAdKey
            ?: if (adConfigStore.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
                !adConfigStore.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
            ) {
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
            } else {
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
            }

        val defaultLayoutId = VslNativeFullScrReuseActivity.DEFAULT_VALUE
        val layoutId = (FirstOpenInitializer.getConfig() as VslTemplate4Config)
            .splashConfig.nativeFullScreen.resolveLayoutId(LayoutType.LAYOUT_1)

        val inventoryAd = inventoryAdAvailable
        // An inventory id is always wrapped as a single id, so the floor-based branches below can
        // be reached only through the config for the preload key.
        val adUnitId = (inventoryAd
            ?.adUnitId
            ?.let { AdUnitId.AdUnitIdSingle(it) }
            ?: NativeAdConfigs.fullScreenConfigForKey(preloadKey).adUnitId)

        // Construct request based on ad unit type
        val adRequest = when (adUnitId) {
            is AdUnitId.AdUnitIdSingle ->
                NativeAdRequest(layoutId, adUnitId.adUnitId, true)

            is AdUnitId.AdUnitIdDouble ->
                HighFloorAdConfig(adUnitId.highFloorAdUnitId, adUnitId.lowFloorAdUnitId, true, layoutId)

            is AdUnitId.AdUnitIdTriple ->
                HighFloorAdConfig(adUnitId.highFloorAdUnitId, adUnitId.lowFloorAdUnitId, true, layoutId)
        }

        // findViewById returns null when a view is not yet part of the activity's content view, so
        // the layout must be set before load() runs.
        val controller = NativeAdFactory.createNativeAd(activity, activity, adRequest)
        controller.setNativeContentView(activity.findViewById<FrameLayout>(ViewResources.nativeAdView))
        controller.setShimmerLayoutView(activity.findViewById<ShimmerFrameLayout>(ViewResources.shimmerContainerNative))
        controller.setPreloadKey(preloadKey, true)

        controller.requestNativeAd(NativeRequestParams.DEFAULT)
    }
}
