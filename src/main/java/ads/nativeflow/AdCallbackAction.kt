package ads.nativeflow

import app.core2.AdErrorInfo
import t7.AdListenerBase

/**
 * Tells a slot's listeners why no ad is coming; kind 0: the device is offline.
 */
class AdCallbackAction(private val kind: Int) : (AdListenerBase) -> Unit {
    override fun invoke(listener: AdListenerBase) {
        // Every kind gives the same offline error, code 2.
        listener.onAdFailedToLoad(AdErrorInfo(NETWORK_ERROR, "No network connection"))
    }

    private companion object {
        const val NETWORK_ERROR = 2
    }
}
