package ads.banner

import com.ads.control.ads.AdUnit
import androidx.recyclerview.widget.c_2
import app.ads.banner.BannerSize
import app.ads.banner.BannerType

/**
 * Banner config with an all-price unit and a high-floor unit.
 *
 * The all-price unit is the base unit of the config and the one reported by [u].
 */
class DualUnitBannerConfig private constructor(
    val allPriceUnitId: AdUnit.OnlyId,
    val highFloorUnitId: AdUnit.OnlyId,
) : c_2(allPriceUnitId) {

    /**
     * Argument order is all-price then high-floor, matching the private constructor.
     */
    constructor(adUnitIdAllPrice: String, adUnitIdHighFloor: String) : this(
        AdUnit.OnlyId(adUnitIdAllPrice),
        AdUnit.OnlyId(adUnitIdHighFloor),
    )

    val reloadEnabled = true

    val bannerType = BannerType.DEFAULT

    val bannerSize = BannerSize.ADAPTIVE

    /**
     * Always false for this config.
     */
    override fun c(): Boolean {
        return false
    }

    /**
     * Always true here, so requestAds goes straight to loading whenever reloading is also allowed.
     */
    override fun i(): Boolean {
        return reloadEnabled
    }

    override fun s(): BannerSize {
        return bannerSize
    }

    override fun t(): BannerType {
        return bannerType
    }

    /**
     * Reports the all-price id; the high-floor id is never returned here.
     */
    override fun u(): String {
        return allPriceUnitId.adUnitId
    }
}
