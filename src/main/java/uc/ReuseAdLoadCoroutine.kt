/*
 * Picks the first of two preload keys that has ads waiting in AdManager, builds a native
 * controller for the activity from that key's full-screen config, attaches the activity's ad and
 * shimmer views, and gives the controller the key before requesting. With neither key filled it
 * returns without building anything.
 */
package uc

import android.widget.FrameLayout
import ad.preload.AdManager
import app.adconfig.NativeAdConfigs
import app.resources2.ViewResources
import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.pelletix.onboarding.reuse.VslNativeFullScrReuseActivity
import app.view.util.NativeRequestParams
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Shows, on the onboarding's full-screen page, the native preloaded for it: the 2-floor key's ad,
 * else the 2-floor-1 key's.
 */
class ReuseAdLoadCoroutine(private val activity: VslNativeFullScrReuseActivity) {
    fun execute() {
        val manager = AdManager.getInstance()
        // The 2-floor key is checked first, so its ad wins when both keys have one.
        val preloadKey = listOf("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR", "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
            .firstOrNull { manager.getPreloadedAds(it).isNotEmpty() } ?: return
        val config = NativeAdConfigs.fullScreenConfigForKey(preloadKey)
        val controller = NativeAdFactory.createNativeAd(
            activity, activity, NativeAdFactory.createAdOptions(config.adUnitId, false, config.layoutId)
        )
        controller.setNativeContentView(activity.findViewById<FrameLayout>(ViewResources.nativeAdView))
        controller.setShimmerLayoutView(activity.findViewById<ShimmerFrameLayout>(ViewResources.shimmerContainerNative))
        controller.setPreloadKey(preloadKey, true)
        controller.requestNativeAd(NativeRequestParams.DEFAULT)
    }
}
