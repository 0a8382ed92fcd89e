package ads.actions

import android.util.Log

/**
 * The close of an interstitial shown by the inventory, which has no close step of its own; kind
 * 23 is the only kind made.
 */
class AdCloseAction(private val kind: Int) : () -> Unit {
    /**
     * Only logs the close; every kind logs the same line.
     */
    override fun invoke() {
        Log.d("FO_showInterstitialAd", "onAdClose()")
    }
}
