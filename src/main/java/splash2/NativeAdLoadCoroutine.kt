package splash2

import com.elrino.firstopen.core.ads.AdFactory
import com.elrino.firstopen.core.ads.AdUnitId
import adunit.AdUnitIdProvider
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.PlacementName
import com.elrino.firstopen.pelletix.splash.VslNativeSplashFullScrActivity
import pelletix.config.VslTemplate4Config
import pelletix.config.FirstOpenInitializer
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ads.nativeflow.NativeAdRequest
import nativeoptions.NativeRequestOptions
import app.ads.config.HighFloorAdConfig
import app.resources2.ViewResources
import remotekeys.LayoutType

/**
 * Loads and displays a native ad on the splash full-screen activity
 */
private suspend fun nativeAdLoadCoroutine(activity: VslNativeSplashFullScrActivity) {
	// The id's shape (single, double or triple) decides which request type is built below.
	val adUnitId = AdUnitIdProvider.getAdUnitId()

	val adLayoutRes = (FirstOpenInitializer.getConfig() as VslTemplate4Config)
		.splashConfig
		.layoutConfig.resolve(LayoutType.LAYOUT_1)

	// The triple case skips the second id and pairs the first with the third as the high-price id.
	val adRequest = when (adUnitId) {
		is AdUnitId.AdUnitIdSingle -> NativeAdRequest(
			layoutId = adLayoutRes,
			adUnit = adUnitId.adUnit,
			nativeAdView = true
		)
		is AdUnitId.AdUnitIdDouble -> HighFloorAdConfig(
			lowPriceId = adUnitId.first,
			highPriceId = adUnitId.second,
			layoutId = adLayoutRes,
			isTest = true
		)
		is AdUnitId.AdUnitIdTriple -> HighFloorAdConfig(
			lowPriceId = adUnitId.first,
			highPriceId = adUnitId.third,
			layoutId = adLayoutRes,
			isTest = true
		)
	}

	// The activity serves as both host and lifecycle owner, so the controller is tied to this
	// screen.
	val nativeAdController = AdFactory.create(fragmentActivity = activity, lifecycleOwner = activity, adRequest = adRequest)

	val nativeContainer = activity.findViewById<FrameLayout>(ViewResources.nativeAdView)
	nativeAdController.setNativeContentView(nativeContainer)

	val shimmer = activity.findViewById<ShimmerFrameLayout>(ViewResources.shimmerContainerNative)
	nativeAdController.setShimmerLayoutView(shimmer)

	// When the inventory has no key for this placement, the provider's default preload key is
	// used.
	val requestResult = AdInventoryManager.requestAdKey(PlacementName.AFTER_SPLASH_NATIVE)
	val preloadKey = requestResult?.localAdKey ?: AdUnitIdProvider.defaultPreloadKey

	nativeAdController.setPreloadKey(preloadKey, true)

	// Container, shimmer and preload key are all set before this request is made.
	nativeAdController.requestNativeAd(NativeRequestOptions.DEFAULT)
}
