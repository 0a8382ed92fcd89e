/*
 * Sends each paid event of one AdMob banner view to the app's paid-impression log as a banner
 * impression.
 */
package app.ads.event

import ads.banner.admob.AdmobBannerRequest
import app.ads.AdEventLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import d8.AdType

/**
 * Logs each paid impression of an AdMob banner.
 */
internal class FacebookEventHandler(private val adView: AdView, private val request: AdmobBannerRequest) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // An event that arrives before the view has response info is dropped, not logged.
        val responseInfo = adView.responseInfo ?: return
        AdEventLogger.logPaidAdImpression(request.activity, adValue, request.adUnit.adUnitId, responseInfo, AdType.BANNER)
    }
}
