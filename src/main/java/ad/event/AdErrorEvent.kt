package ad.event

import app.core2.AdErrorInfo
import com.ads.control.helper.adnative.params.NativeResult
import t7.AdListenerBase

/**
 * Tells a listener that a load failed; kind 3 is the preload queue's failed load, the only kind
 * sent.
 */
class AdErrorEvent(private val result: NativeResult.FailToLoad, private val kind: Int) : (AdListenerBase) -> Unit {
    override fun invoke(listener: AdListenerBase) {
        // When the failure carries no error object, the listener still gets one, built with code 0
        // and the result's message, so it is never handed null.
        listener.onAdFailedToLoad(result.error ?: AdErrorInfo(0, result.message))
    }
}
