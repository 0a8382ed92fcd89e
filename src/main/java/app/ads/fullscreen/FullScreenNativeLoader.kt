package app.ads.fullscreen

import android.widget.FrameLayout
import ad.preload.AdManager
import app.adconfig.NativeAdConfigs
import app.ads.config.HighFloorAdConfig
import app.resources2.ViewResources
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.NativeAdControllerFactory
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.onboarding.reuse.VslNativeFullScrReuseActivity
import com.facebook.shimmer.ShimmerFrameLayout
import ads.nativeflow.NativeAdRequest
import requestflow.ChannelFlow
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
        // A key from the ad inventory takes priority over any preload key picked below.
        val inventoryAdAvailable = AdInventoryManager.instance.requestAdKey(placementName)
        val adConfigStore = AdManager.configStore

        // Determine preload key and configuration
        val preloadKey = inventoryAdAvailable?.localAdKey
            ?: if (adConfigStore.cache().hasKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
                !adConfigStore.cache().hasKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
            ) {
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
            } else {
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
            }

        val defaultLayoutId = VslNativeFullScrReuseActivity.DEFAULT_VALUE
        // The cast throws if the initializer config is not a VslTemplate4Config.
        val layoutId = (FirstOpenInitializer.get() as VslTemplate4Config)
            .splashConfig.layouts.layoutFor(LayoutType.LAYOUT_1)

        // When the inventory returns an ad unit id, it replaces the id from the preload config.
        val inventoryAd = AdInventoryManager.instance.requestAdKey(placementName)
        val adUnitId = (inventoryAd
            ?.adUnitId
            ?.let { AdUnitId.AdUnitIdSingle(it) }
            ?: NativeAdConfigs.fullScreenConfigForKey(preloadKey).adUnitId)

        // Construct request based on ad unit type
        val adRequest = when (adUnitId) {
            is AdUnitId.AdUnitIdSingle ->
                NativeAdRequest(layoutId, adUnitId.adUnitId, true)

            is AdUnitId.AdUnitIdDouble ->
                HighFloorAdConfig(adUnitId.first, adUnitId.second, true, layoutId)

            is AdUnitId.AdUnitIdTriple ->
                HighFloorAdConfig(adUnitId.first, adUnitId.third, true, layoutId)
        }

        val controller = NativeAdControllerFactory.create(activity, activity, adRequest)
        controller.setNativeContentView(activity.findViewById<FrameLayout>(ViewResources.nativeAdView))
        controller.setShimmerLayoutView(activity.findViewById<ShimmerFrameLayout>(ViewResources.shimmerContainerNative))
        controller.setPreloadKey(preloadKey, true)

        // The content view, shimmer view and preload key are all set on the controller before the
        // ad is requested.
        controller.requestNativeAd(ChannelFlow)
    }
}
