/*
 * Describes a native ad request with high-floor and all-price units made from plain ids; always
 * enabled, prioritised by floorLevel, and full screen whenever useHighFloor is true.
 */
package app.ads.config

import ads.nativeflow.NativeAdRequest
import com.ads.control.ads.AdUnit

class HighFloorAdConfig(
    idAdHighFloor: String,
    idAdAllPrice: String,
    private val useHighFloor: Boolean,
    private val floorLevel: Int
) : NativeAdRequest(floorLevel, idAdHighFloor, useHighFloor) {

    override val highFloorAdUnit = AdUnit.OnlyId(idAdHighFloor)
    override val allPriceAdUnit = AdUnit.OnlyId(idAdAllPrice)

    override fun isEnabled() = true
    override fun getPriority() = floorLevel
    override fun isFullScreen() = useHighFloor
}
