package h8

import t8.AdCallbackList
import v7.NativeAdHolder

/**
 * A loaded native ad with the time its load took and the listeners of its events.
 */
data class PreloadResult(
    val loadTimeMillis: Long,
    val adHolder: NativeAdHolder,
    val callbacks: AdCallbackList,
) : NativeLoadResult {
    val nativeAd get() = adHolder.nativeAd

    /**
     * Leaves out callbacks, so logging a result does not print every listener.
     */
    override fun toString(): String = "PreloadResult(loadTime=${loadTimeMillis}ms, $adHolder)"
}
