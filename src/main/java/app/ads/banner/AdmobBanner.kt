/*
 * Holds an AdMob AdView with its ad unit id and banner type, and exposes the AdView as the
 * response's view.
 */
package app.ads.banner

import android.view.View
import ads.AdResponse
import com.google.android.gms.ads.AdView

data class AdmobBanner(val adView: AdView, override val adUnitId: String,
                       val bannerType: BannerType) : AdResponse(adView, 9) {
  override val view: View
    get() = adView

  override fun toString(): String = "Admob(adView=$adView, adUnitId=$adUnitId, bannerType=$bannerType)"
}
