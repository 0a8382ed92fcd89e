package ads.callback

import ads.config.AdUnitConfig
import ads.interstitial.InterstitialLoadListener
import app.core2.AdErrorInfo
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The end of one interstitial load: the loaded ad goes into the config handed to the listener,
 * and no ad (a failure, or a load that was not made) reaches the listener as a failure.
 */
class AdLoadCallbackImpl(
    private val config: AdUnitConfig,
    private val listener: InterstitialLoadListener,
) {
    fun onAdLoaded(ad: InterstitialAd) {
        // The ad is stored before the listener runs, so the listener can show it at once.
        config.interstitialAd = ad
        config.adUnitId = ad.adUnitId
        listener.onInterstitialLoaded(config)
    }

    fun onNoAd(error: LoadAdError?) {
        // A null error means no load was made; the listener gets code 0 with that message.
        listener.onAdFailedToLoad(if (error != null) AdErrorInfo(error) else AdErrorInfo(0, "No ad requested"))
    }
}
