/*
 * Forwards banner events from one MaxAdView to every callback in the shared AdCallbackList, and
 * hands the load outcome to the BannerCallback. A successful load measures the response time from
 * the start timestamp and wraps the view in a LoadedBanner. A failed load delivers a FailToLoad
 * result carrying the ad unit id. Collapse, expand and hide events are ignored.
 */
package ads.banner3

import app.ads.banner.BannerResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import ads.nativeflow.ActionLambda
import app.ads.banner.LoadedBanner
import app.ads.banner.MaxBanner
import app.core2.AdErrorInfo
import ads.banner2.BannerCallback
import t8.AdCallbackList

internal class BannerAdListener(
  private val startTime: Long,
  private val adView: MaxAdView,
  request: MaxBannerRequest,
  private val callback: AdCallbackList,
  private val failCallback: BannerCallback,
) : MaxAdViewAdListener {

  override fun onAdClicked(ad: MaxAd) {
    callback.forEachCallback(ActionLambda(12))
  }

  override fun onAdCollapsed(ad: MaxAd) {
    // intentional no-op
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    // Kind 1 makes AdErrorAction call onAdFailedToShow.
    callback.forEachCallback(AdErrorAction(error, 1))
  }

  override fun onAdDisplayed(ad: MaxAd) {
    callback.forEachCallback(ActionLambda(11))
  }

  override fun onAdExpanded(ad: MaxAd) {
    // intentional no-op
  }

  override fun onAdHidden(ad: MaxAd) {
    // intentional no-op
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    callback.forEachCallback(AdErrorAction(error, 0))
    failCallback.deliver(BannerResult.FailToLoad(AdErrorInfo(error), adUnitId))
  }

  override fun onAdLoaded(ad: MaxAd) {
    // Elapsed time since bindAd captured startTime; for example, a start of 1000 and a load at
    // 1350 give 350 ms.
    val responseTimeMs = System.currentTimeMillis() - startTime
    val result = LoadedBanner(
      responseTimeMs,
      MaxBanner(adView, adView.adUnitId),
      callback,
    )
    callback.forEachCallback(ActionLambda(13))
    failCallback.deliver(result)
  }
}
