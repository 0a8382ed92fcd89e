package com.ads.control.ads

/**
 * Keys of the Intents the ad library's own screens are started with.
 */
object Ads {
    /** The key under which InterstitialNativeStore holds the native shown as an interstitial. */
    const val NATIVE_INTERSTITIAL_KEY = "NATIVE_INTERSTITIAL_KEY"
}
