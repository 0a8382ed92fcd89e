package interstitial

import androidx.appcompat.app.AppCompatActivity
import ads.config.AdUnitConfig
import ads.interstitial.InterstitialCallbacks
import ads.interstitial.InterstitialShowCallback
import com.elrino.firstopen.core.ads.AdShowHelper

/**
 * Shows a loaded interstitial once the activity is in front and hands its events to the lambdas.
 */
suspend fun showInterstitialAd(
    activity: AppCompatActivity,
    ad: AdUnitConfig,
    onAdClicked: () -> Unit,
    onAdImpression: () -> Unit,
    onNextAction: () -> Unit,
    onAdClose: () -> Unit,
) {
    // The constructor takes onNextAction first and onAdClicked third, not the order of this
    // function's parameters.
    val callbacks = InterstitialCallbacks(onNextAction, onAdImpression, onAdClicked, activity, ad, onAdClose)
    AdShowHelper.showAd(activity, InterstitialShowCallback(activity, ad, callbacks))
}
