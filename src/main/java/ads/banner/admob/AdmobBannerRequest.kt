/*
 * Holds the activity, ad unit, banner type and size for one AdMob banner load, and is what
 * AdmobBannerLoader casts its incoming BannerRequest to.
 */
package ads.banner.admob

import android.app.Activity
import app.ads.banner.BannerSize
import app.ads.banner.BannerType
import ads.banner2.BannerRequest
import com.ads.control.ads.AdUnit

internal data class AdmobBannerRequest(
    val activity: Activity,
    val adUnit: AdUnit.OnlyId,
    val bannerType: BannerType,
    val bannerSize: BannerSize
) : BannerRequest {
    override fun getAdUnitId(): String {
        return adUnit.adUnitId
    }

    override fun toString(): String {
        return "AdmobRequest(activity=$activity, adUnit=$adUnit, bannerType=$bannerType, bannerSize=$bannerSize)"
    }
}
