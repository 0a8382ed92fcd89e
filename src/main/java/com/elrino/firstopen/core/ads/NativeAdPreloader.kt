package com.elrino.firstopen.core.ads

import android.app.Activity
import ad.preload.AdManager
import com.elrino.firstopen.core.ads.config.NativeConfig

/**
 * Preloads the natives a next screen will show, one request per config; configs whose remote
 * flag is off are skipped.
 */
object NativeAdPreloader {
    fun preload(manager: AdManager, activity: Activity, requests: List<NativeConfig>) {
        // Only cacheable configs are handed on. showNative then also skips any whose preload is
        // off.
        requests.filter { it.cacheable }.forEach { AdShowHelper.showNative(manager, activity, it) }
    }
}
