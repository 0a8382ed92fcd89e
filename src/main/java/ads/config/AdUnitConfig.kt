package ads.config

import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * A loaded interstitial with its unit id. An interstitial shows once: showing it takes it out of
 * here, and markUsed keeps the inventory from handing it out again.
 */
class AdUnitConfig {
    var interstitialAd: InterstitialAd? = null
    /**
     * Empty until a load sets it.
     */
    var adUnitId: String = ""
    /**
     * Only markUsed sets this, and nothing sets it back to false.
     */
    var isUsed = false
        private set

    fun markUsed() {
        isUsed = true
    }

    override fun toString(): String = "AdUnitConfig(adUnitId=$adUnitId, loaded=${interstitialAd != null}, used=$isUsed)"
}
