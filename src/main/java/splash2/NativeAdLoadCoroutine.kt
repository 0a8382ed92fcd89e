/*
 * Builds a native ad request from the splash ad unit id and the configured full-screen layout,
 * then creates a controller for it. The controller is bound to the activity's ad container and
 * shimmer view and given a preload key, and only then is the ad requested. The single id case uses
 * NativeAdRequest, while the double and triple cases both use HighFloorAdConfig.
 */
package splash2

import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.core.ads.AdUnitId
import nativeinter.NativeInterAdUnits
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.splash.VslNativeSplashFullScrActivity
import pelletix.config.VslTemplate4Config
import pelletix.config.FirstOpenInitializer
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ads.nativeflow.NativeAdRequest
import app.view.util.NativeRequestParams
import app.ads.config.HighFloorAdConfig
import app.resources2.ViewResources
import remotekeys.LayoutType

/**
 * Loads and displays a native ad on the splash full-screen activity
 */
internal suspend fun nativeAdLoadCoroutine(activity: VslNativeSplashFullScrActivity) {
	// The id comes as single, double or triple, and the when below covers all three.
	val adUnitId = NativeInterAdUnits.splashAdUnitId()

	// The cast assumes the initializer holds a VslTemplate4Config; any other config type throws
	// ClassCastException here.
	val adLayoutRes = (FirstOpenInitializer.getConfig() as VslTemplate4Config)
		.splashConfig
		.nativeFullScreen.resolveLayoutId(LayoutType.LAYOUT_1)

	// The triple case skips the middle id: the high floor is tried first, then the all-price id.
	val adRequest = when (adUnitId) {
		is AdUnitId.AdUnitIdSingle -> NativeAdRequest(
			adLayoutRes,
			adUnitId.adUnitId,
			true
		)
		is AdUnitId.AdUnitIdDouble -> HighFloorAdConfig(
			adUnitId.highFloorAdUnitId,
			adUnitId.lowFloorAdUnitId,
			true,
			adLayoutRes
		)
		is AdUnitId.AdUnitIdTriple -> HighFloorAdConfig(
			adUnitId.highFloorAdUnitId,
			adUnitId.lowFloorAdUnitId,
			true,
			adLayoutRes
		)
	}

	val nativeAdController = NativeAdFactory.createNativeAd(activity, activity, adRequest)

	val nativeContainer = activity.findViewById<FrameLayout>(ViewResources.nativeAdView)
	nativeAdController.setNativeContentView(nativeContainer)

	val shimmer = activity.findViewById<ShimmerFrameLayout>(ViewResources.shimmerContainerNative)
	nativeAdController.setShimmerLayoutView(shimmer)

	val requestResult = AdInventoryManager.requestAdKey(PlacementName.AFTER_SPLASH_NATIVE)
	// If the inventory manager returns null or has no local key, the default preload key from
	// NativeInterAdUnits is used.
	val preloadKey = requestResult?.localAdKey ?: NativeInterAdUnits.defaultPreloadKey

	nativeAdController.setPreloadKey(preloadKey, true)

	// Sent last, after the views and preload key are set on the controller.
	nativeAdController.requestNativeAd(NativeRequestParams.DEFAULT)
}
