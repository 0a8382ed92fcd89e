/*
 * Creates a MaxAdView for a MaxBannerRequest, attaches a BannerAdListener and starts loading;
 * later it sizes the container that holds the loaded banner. bindAd must run first, because its
 * listener delivers the LoadedBanner that populateBanner receives.
 */
package ads.banner3

import android.content.Context
import app.ads.banner.LoadedBanner
import app.res2.R
import com.applovin.mediation.ads.MaxAdView
import ads.banner2.AdViewPopulateConfig
import ads.banner2.BannerAdPresenter
import ads.banner2.BannerCallback
import ads.banner2.BannerRequest
import t7.AdListenerBase
import t8.AdCallbackList

object MaxBannerLoader : BannerAdPresenter() {
  override fun bindAd(
    banner: BannerRequest,
    callback: BannerCallback,
    outAdCallback: AdListenerBase?,
  ) {
    // Throws ClassCastException when the request is not a MaxBannerRequest.
    val request = banner as MaxBannerRequest
    val startTime = System.currentTimeMillis()
    val context: Context = request.activity
    val adView = MaxAdView(request.getAdUnitId(), context)
    val adCallbackList = AdCallbackList()
    adCallbackList.addAdCallback(outAdCallback)
    // The listener is attached before loadAd so that load events reach it.
    adView.setListener(BannerAdListener(startTime, adView, request, adCallbackList, callback))
    adView.loadAd()
  }

  override fun populateBanner(
    populateConfig: AdViewPopulateConfig,
    result: LoadedBanner,
  ) {
    super.populateBanner(populateConfig, result)
    val container = populateConfig.bannerViewGroup
    val heightPx = container.resources.getDimensionPixelSize(R.dimen.banner_height)
    val params = container.layoutParams

    // -1 is MATCH_PARENT; the height is the banner_height dimension plus 5 pixels.
    params.width = -1
    params.height = heightPx + 5
    container.layoutParams = params
  }
}
