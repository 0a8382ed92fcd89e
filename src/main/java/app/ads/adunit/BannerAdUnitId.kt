/*
 * Wraps an ad unit id as a banner spec with labelled text.
 */
package app.ads.adunit

import com.elrino.firstopen.core.ads.AdUnitId

data class BannerAdUnitId(val adUnitId: AdUnitId) : BannerSpec {
    override fun toString(): String = "Banner(adUnitId=$adUnitId)"
}
