package v7

import com.google.android.gms.ads.nativead.NativeAd
import t7.AdListenerBase
import t8.AdCallbackList

/**
 * A loaded native ad, the layout it is shown in and the listeners of its later events (impression,
 * click).
 */
class NativeAdHolder(val nativeAd: NativeAd?, val adUnitId: String, val callbacks: AdCallbackList) {
    var layoutId: Int = 0

    /** Registers the listener of whoever shows this ad. */
    fun show(callback: AdListenerBase) {
        // Callbacks accumulate: each call adds another listener, and nothing here removes one.
        callbacks.addAdCallback(callback)
    }

    override fun toString(): String = "NativeAdHolder(layoutId=$layoutId)"
}
