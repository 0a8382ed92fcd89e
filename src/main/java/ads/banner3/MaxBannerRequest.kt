package ads.banner3

import android.app.Activity
import ads.banner2.BannerRequest

/** A request for an AppLovin MAX banner. */
data class MaxBannerRequest(val activity: Activity, private val adUnitId: String) : BannerRequest {
    /**
     * As a data class, requests with the same activity and unit id are equal.
     */
    override fun getAdUnitId(): String = adUnitId
}
