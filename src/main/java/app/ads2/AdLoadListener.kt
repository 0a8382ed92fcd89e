package app.ads2

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import t7.AdRequest
import t8.AdCallback
import t8.AdCallbackList
import v7.NativeAdHolder

/**
 * Hands a native ad the network loaded to the request's listener, with the listeners of the
 * ad's later events.
 */
class AdLoadListener(
    private val request: AdRequest,
    private val context: Context,
    private val adUnitId: String,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // A callback that is not an AdCallback brings no listener list, so the ad gets a new empty
        // one.
        val callbacks = (request.callback as? AdCallback)?.list ?: AdCallbackList()
        request.callback.onNativeAdLoaded(NativeAdHolder(ad, adUnitId, callbacks))
    }
}
