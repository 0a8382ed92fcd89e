/*
 * Loads a banner from one fixed ad unit in a single try. isHighFloor is always false, and no
 * fallback follows a failure.
 */
package app.ads.banner2

import android.app.Activity
import bannerparams.BannerLoadResult
import app.ads.banner.BannerSize
import app.ads.banner.BannerType
import com.ads.control.ads.AdUnit

class SingleBannerLoader(
    private val adUnit: AdUnit.OnlyId,
    private val bannerType: BannerType,
    private val bannerSize: BannerSize,
) : BannerLoader() {
    override suspend fun load(activity: Activity): BannerLoadResult = loadBanner(
        activity = activity,
        adUnit = adUnit,
        bannerType = bannerType,
        bannerSize = bannerSize,
        isHighFloor = false
    )
}
