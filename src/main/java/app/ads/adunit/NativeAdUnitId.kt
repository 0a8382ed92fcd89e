/*
 * Wraps an ad unit id as an ad spec with labelled text.
 */
package app.ads.adunit

import com.elrino.firstopen.core.ads.AdUnitId

data class NativeAdUnitId(val adUnitId: AdUnitId) : AdSpec {
    override fun toString(): String = "NativeAd(adUnitId=$adUnitId)"
}
