package com.google.android.gms.internal.ads

import android.content.Context
import ads.callback.AdLoadCallbackImpl
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The app's load callback of one interstitial request (the build moved it into this package).
 */
class yb0(
    private val context: Context,
    private val adUnitId: String,
    private val callback: AdLoadCallbackImpl,
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        // The loaded ad goes to the callback as is.
        callback.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failed load reaches the callback as no ad, with the network's error attached.
        callback.onNoAd(error)
    }
}
