/*
 * Runs as a no-argument function that takes the loaded interstitial out of the AdUnitConfig,
 * attaches a FullScreenContentCallback and shows it on the activity. When nothing is loaded it
 * goes straight to onNextAction. Impressions add one to a counter stored under the unit's
 * adUnitId, and a dismissal calls onAdClose before onNextAction.
 */
package ads.interstitial

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import ads.config.AdUnitConfig
import app.core2.AdErrorInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Shows the config's interstitial and hands its events to the callbacks; the flow goes on once
 * the ad is closed. Each show counts against the unit's cap in setting_admod.pref.
 */
class InterstitialShowCallback(
    private val activity: AppCompatActivity,
    private val adConfig: AdUnitConfig,
    private val callbacks: InterstitialCallbacks,
) : () -> Unit {
    override fun invoke() {
        val ad = adConfig.interstitialAd
        if (ad == null) {
            callbacks.onNextAction()
            return
        }
        // Clearing the field before showing means a second invoke on the same config takes the
        // null branch instead of showing this ad again.
        adConfig.interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdImpression() {
                val prefs = activity.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE)
                // A missing key reads as 0, so the first impression stores 1, and a stored 2
                // becomes 3; apply() writes in the background.
                prefs.edit().putInt(adConfig.adUnitId, prefs.getInt(adConfig.adUnitId, 0) + 1).apply()
                callbacks.onAdImpression()
            }

            override fun onAdClicked() {
                callbacks.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                callbacks.onAdClose()
                callbacks.onNextAction()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                callbacks.onAdFailedToShow(AdErrorInfo(error))
            }
        }
        // The callback is attached before show(), so the ad's events reach it.
        ad.show(activity)
    }
}
