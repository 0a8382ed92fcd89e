/*
 * Load callback for a high-floor app-open ad. Unless the load was for splash, it stores the ad on
 * AppOpenManager as highFloorAd, routes its paid events to onPaid, and stamps highFloorTime.
 * Failures are only logged.
 */
package app.ads2

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import d8.AdType
import ads.AdConfig
import java.util.Date

class AppOpenResumeHighFloorCallback(
    @JvmField val mAppOpenManager: AppOpenManager,
    @JvmField val isSplash: Boolean
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        Log.d("AppOpenManager", "onAdLoaded: ads Open Resume High Floor " + appOpenAd.adUnitId)
        // Splash loads are only logged here and never change the manager's stored ad or time.
        if (!isSplash) {
            mAppOpenManager.highFloorAd = appOpenAd
            appOpenAd.onPaidEventListener = OnPaidEventListener {
                mAppOpenManager.onPaid(appOpenAd, it.valueMicros)
            }
            // Stored as epoch milliseconds, taken after the ad and its listener are set.
            mAppOpenManager.highFloorTime = Date().time
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("AppOpenManager", "onAppOpenAdFailedToLoad: isSplash" + isSplash + " message " + loadAdError.message)
        val adType = AdType.APP_OPEN
        val message = loadAdError.message
        if (AdConfig.getInstance().isLogEnabled) {
            Log.e("FOR_TESTER_LOAD_FAILURE", "$adType - null - $message")
        }
    }
}
