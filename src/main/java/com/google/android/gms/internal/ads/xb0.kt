package com.google.android.gms.internal.ads

import android.content.Context
import app.ads.AdEventLogger
import app.ads2.AdsManager
import app.core2.AdErrorInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import t7.AdRequest

/**
 * The app's network listener of one native request (the build moved it into this package): it
 * hands the network's events to the request's listener and logs clicks.
 */
class xb0(
    private val adsManager: AdsManager,
    private val request: AdRequest,
    private val context: Context,
    private val adUnitId: String,
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // The network's error is wrapped before the request's listener sees it.
        request.callback.onAdFailedToLoad(AdErrorInfo(error))
    }

    override fun onAdLoaded() {
        request.callback.onAdLoaded()
    }

    override fun onAdImpression() {
        request.callback.onAdImpression()
    }

    /**
     * The click is logged before the request's listener hears of it, so the log entry exists even
     * if that listener throws.
     */
    override fun onAdClicked() {
        AdEventLogger.logUserClickAd(context, adUnitId)
        request.callback.onAdClicked()
    }

    override fun onAdClosed() {
        // The network's close event reaches the listener as onAdClose.
        request.callback.onAdClose()
    }
}
