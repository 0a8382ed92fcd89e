package com.elrino.firstopen.core.ads

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import ads.nativeflow.NativeAdController
import ads.nativeflow.NativeAdRequest
import app.ads.config.HighFloorAdConfig

/**
 * Builds the request and the controller of a native slot from its unit ids.
 */
object NativeAdFactory {
    /**
     * A single id is loaded alone; two or three ids make a high-floor request, the first id tried
     * before the last.
     */
    fun createAdOptions(adUnitId: AdUnitId, reloadAd: Boolean, layoutId: Int): NativeAdRequest = when (adUnitId) {
        is AdUnitId.AdUnitIdSingle -> NativeAdRequest(layoutId, adUnitId.adUnitId, reloadAd)
        is AdUnitId.AdUnitIdDouble -> HighFloorAdConfig(adUnitId.highFloorAdUnitId, adUnitId.lowFloorAdUnitId, reloadAd, layoutId)
        is AdUnitId.AdUnitIdTriple -> HighFloorAdConfig(adUnitId.highFloorAdUnitId, adUnitId.lowFloorAdUnitId, reloadAd, layoutId)
    }

    /**
     * Builds the controller for a request made by createAdOptions. The activity and lifecycle
     * owner are passed through as given.
     */
    fun createNativeAd(activity: Activity, lifecycleOwner: LifecycleOwner, request: NativeAdRequest): NativeAdController =
        NativeAdController(activity, lifecycleOwner, request)
}
