/*
 * Receives AdMob events for one AdView and logs them. Each event is passed on to every callback in
 * the shared event sink. On load success or failure, it sends exactly one BannerResult to the load
 * callback.
 */
package ads.banner.admob

import app.ads.event.FacebookEventHandler
import app.ads.AdEventLogger
import t8.AdCallbackList
import d8.AdType
import app.ads.banner.AdmobBanner
import app.ads.banner.LoadedBanner
import app.core2.AdErrorInfo
import app.ads2.AdsConfig
import app.ads2.AdsManager
import ads.banner2.BannerCallback
import app.ads.banner.BannerResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

internal class BannerAdListener(
    private val eventSink: AdCallbackList,
    private val loadCallback: BannerCallback,
    private val request: AdmobBannerRequest,
    private val adView: AdView,
    private val startTime: Long
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // Sets skipNextAppOpen after a click, but only while ads are enabled.
        if (AdsManager.getInstance().isEnabled) {
            AdsConfig.getInstance().skipNextAppOpen = true
        }
        AdEventLogger.logUserClickAd(request.activity, request.adUnit.adUnitId)
        eventSink.forEachCallback { onAdClicked() }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        eventSink.forEachCallback { onAdClose() }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        eventSink.forEachCallback { onAdFailedToLoad(AdErrorInfo(error)) }
        // The failure result carries the ad unit id so the receiver can tell which unit failed.
        val result = BannerResult.FailToLoad(AdErrorInfo(error), request.adUnit.adUnitId)
        loadCallback.deliver(result)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        eventSink.forEachCallback { onAdImpression() }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdEventLogger.logAdMatchedRequest(
            request.activity,
            request.adUnit.adUnitId,
            AdType.BANNER,
            adView.responseInfo
        )
        // The paid-event handler is attached only once the ad has loaded.
        adView.onPaidEventListener = FacebookEventHandler(adView, request)
        eventSink.forEachCallback { onAdLoaded() }
        // The first argument is the load time in milliseconds: a start of 1000 and a current time
        // of 1450 gives 450. The event sink is passed along so that later clicks and impressions
        // still reach the same callbacks.
        val result = LoadedBanner(
            System.currentTimeMillis() - startTime,
            AdmobBanner(adView, request.adUnit.adUnitId, request.bannerType),
            eventSink,
        )
        loadCallback.deliver(result)
    }
}
