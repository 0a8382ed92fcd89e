/*
 * Loads a banner in two tries: the high-floor unit first, then the all-price unit only if the
 * first try did not give a LoadedBanner.
 */
package app.ads.banner2

import android.app.Activity
import bannerparams.BannerLoadResult
import app.ads.banner.BannerSize
import app.ads.banner.BannerType
import app.ads.banner.LoadedBanner
import com.ads.control.ads.AdUnit

class BannerFallbackLoader(
    private val adUnitIdHighFloor: AdUnit.OnlyId,
    private val adUnitIdAllPrice: AdUnit.OnlyId,
    private val bannerType: BannerType,
    private val bannerSize: BannerSize,
) : BannerLoader() {
    override suspend fun load(activity: Activity): BannerLoadResult {
        val highFloor = loadBanner(
            activity,
            adUnitIdHighFloor,
            bannerType,
            bannerSize,
            true
        )
        // Any other result of the first try, such as FailToLoad, falls through. The second result
        // is returned as is, whether it loaded or failed.
        if (highFloor is LoadedBanner) {
            return highFloor
        }

        val allFloor = loadBanner(
            activity,
            adUnitIdAllPrice,
            bannerType,
            bannerSize,
            false
        )
        return allFloor
    }
}
