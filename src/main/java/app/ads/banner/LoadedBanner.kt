/*
 * Records a loaded banner ad with its load time and callback list, and gives it a readable string
 * form.
 */
package app.ads.banner

import ads.AdResponse
import t8.AdCallbackList
import bannerparams.BannerLoadResult

data class LoadedBanner(val timeLoaded: Long, val bannerAd: AdResponse, val callback: AdCallbackList) : BannerLoadResult {
  override fun toString(): String {
    val suffix = if (bannerAd is AdmobBanner) ",type:" + bannerAd.bannerType else ""
    return "Loaded(adUnitId:${bannerAd.adUnitId}, timeLoaded:${timeLoaded}ms ${suffix}"
  }
}
