/*
 * Builds and loads an AdMob AdView for a banner request, sizing it from the request's BannerSize
 * and the current screen width. The actual outcome arrives later through BannerAdListener, which
 * gets the same event sink, callback, request, view and start time and reports the result through
 * the BannerCallback. populateBanner checks the loaded banner's type and then hands placement to
 * the base presenter.
 */
package ads.banner.admob

import android.util.DisplayMetrics
import app.ads.AdEventLogger
import app.ads.banner.AdmobBanner
import app.ads.banner.BannerSize
import app.ads.banner.BannerType
import app.ads.banner.LoadedBanner
import t7.AdListenerBase
import t8.AdCallbackList
import d8.AdType
import app.ads2.AdRequestUtils
import ads.banner2.AdViewPopulateConfig
import ads.banner2.BannerAdPresenter
import ads.banner2.BannerCallback
import ads.banner2.BannerRequest
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal object AdmobBannerLoader : BannerAdPresenter() {
    override fun bindAd(
        request: BannerRequest,
        callback: BannerCallback,
        adCallback: AdListenerBase?
    ) {
        // The cast throws ClassCastException for any other BannerRequest, so only
        // AdmobBannerRequest instances may be routed to this presenter.
        val admobRequest = request as AdmobBannerRequest
        // The start time is passed to the listener, which subtracts it to report how long the load
        // took.
        val startTime = System.currentTimeMillis()
        // The event sink wraps the optional per-ad listener and is shared with BannerAdListener
        // and the LoadedBanner.
        val eventSink = AdCallbackList().apply { addAdCallback(adCallback) }
        val activity = admobRequest.activity
        val adView = AdView(activity)
        adView.adUnitId = admobRequest.adUnit.adUnitId
        val adRequestBuilder = AdRequest.Builder()
        AdRequestUtils.addRequestParams(
            adRequestBuilder,
            null,
            admobRequest.adUnit.adUnitId,
        )
        val adRequest = adRequestBuilder.build()
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // Converts the screen width to dp, for example 1080 px at density 2.625 gives 411 dp,
        // which is the unit the adaptive size call expects.
        val widthSize = (widthPixels / density).toInt()
        val size: AdSize = when (admobRequest.bannerType) {
            is BannerType -> {
                // Only ADAPTIVE depends on the screen width; the other sizes are fixed AdMob
                // constants.
                when (admobRequest.bannerSize) {
                    BannerSize.ADAPTIVE -> {
                        val adaptiveSize =
                            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                activity,
                                widthSize
                            )
                        adaptiveSize
                    }

                    BannerSize.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
                    BannerSize.FULL_BANNER -> AdSize.FULL_BANNER
                    BannerSize.LEADERBOARD -> AdSize.LEADERBOARD
                    BannerSize.LARGE_BANNER -> AdSize.LARGE_BANNER
                }
            }
        }
        // The size has to be set on the AdView before loadAd is called.
        adView.setAdSize(size)
        adView.adListener =
            BannerAdListener(eventSink, callback, admobRequest, adView, startTime)
        // The request is logged before the asynchronous load starts, so it is recorded even if the
        // load later fails.
        AdEventLogger.logAdRequest(activity, AdType.BANNER, admobRequest.getAdUnitId())
        adView.loadAd(adRequest)
    }

    override fun populateBanner(
        populateConfig: AdViewPopulateConfig,
        result: LoadedBanner
    ) {
        val bannerAd = result.bannerAd
        if (bannerAd is AdmobBanner) {bannerAd}
        super.populateBanner(populateConfig, result)
    }
}
