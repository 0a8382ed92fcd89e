package t7

import app.core2.AdErrorInfo
import v7.NativeAdHolder

/**
 * The events of one ad, from its load to its close; each does nothing unless overridden.
 */
open class AdListenerBase {
    /**
     * AdCallback overrides every one of these, so a new event added here needs forwarding there
     * too.
     */
    open fun onAdLoaded() {}
    open fun onNativeAdLoaded(adHolder: NativeAdHolder) {}
    open fun onAdFailedToLoad(errorInfo: AdErrorInfo) {}
    open fun onAdFailedToShow(errorInfo: AdErrorInfo) {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
    open fun onAdClose() {}
    open fun onNextAction() {}
}
