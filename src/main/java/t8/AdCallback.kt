/*
 * Fans each ad event out, first to the optional listener of one load and then to each listener the
 * AdCallbackList holds at that moment, in the order they were added. Failed loads are also logged
 * with the high-floor label, and no other event reads that flag.
 */
package t8

import android.util.Log
import app.core2.AdErrorInfo
import t7.AdListenerBase
import v7.NativeAdHolder

/**
 * Hands each event first to the load's own listener (when there is one) and then to every
 * listener of the list.
 */
class AdCallback(
    private val loadCallback: AdListenerBase?,
    val list: AdCallbackList,
    private val highFloor: Boolean,
) : AdListenerBase() {
    override fun onAdLoaded() {
        loadCallback?.onAdLoaded()
        // The list is walked at call time, so listeners added after this object was built still
        // get the event; inside the lambda the receiver is each listener, so the call reaches that
        // listener and not this object.
        list.forEachCallback { onAdLoaded() }
    }

    override fun onNativeAdLoaded(adHolder: NativeAdHolder) {
        loadCallback?.onNativeAdLoaded(adHolder)
        list.forEachCallback { onNativeAdLoaded(adHolder) }
    }

    override fun onAdFailedToLoad(errorInfo: AdErrorInfo) {
        Log.d("AdCallback", "load failed (high floor: $highFloor): $errorInfo")
        loadCallback?.onAdFailedToLoad(errorInfo)
        list.forEachCallback { onAdFailedToLoad(errorInfo) }
    }

    override fun onAdFailedToShow(errorInfo: AdErrorInfo) {
        loadCallback?.onAdFailedToShow(errorInfo)
        list.forEachCallback { onAdFailedToShow(errorInfo) }
    }

    override fun onAdImpression() {
        loadCallback?.onAdImpression()
        list.forEachCallback { onAdImpression() }
    }

    override fun onAdClicked() {
        loadCallback?.onAdClicked()
        list.forEachCallback { onAdClicked() }
    }

    override fun onAdClose() {
        loadCallback?.onAdClose()
        list.forEachCallback { onAdClose() }
    }

    override fun onNextAction() {
        loadCallback?.onNextAction()
        list.forEachCallback { onNextAction() }
    }
}
