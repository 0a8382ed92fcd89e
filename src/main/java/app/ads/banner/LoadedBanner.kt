package app.ads.banner

import ads.AdResponse
import callback.AdCallbackList

/**
 * A loaded ad with the time it loaded and the callbacks tied to it.
 */
data class LoadedBanner(val timeLoaded: Long, val bannerAd: AdResponse, val callback: AdCallbackList) : BannerResult {
  override fun toString(): String {
    // Only AdmobBanner carries a banner type, so other ads print no suffix.
    val suffix = if (bannerAd is AdmobBanner) ",type:" + bannerAd.bannerType else ""
    return "Loaded(adUnitId:${bannerAd.adUnitId}, timeLoaded:${timeLoaded}ms ${suffix}"
  }
}
