package interstitial

import ads.nativeflow.NativeAdRequest
import t7.AdListenerBase

/**
 * The natives waiting to be shown as interstitials, and the listener of each, by key.
 */
object InterstitialNativeStore {
    /**
     * A native and its listener are stored under the same key.
     */
    val nativeAds = mutableMapOf<String, NativeAdRequest>()
    val callbacks = mutableMapOf<String, AdListenerBase>()
}
