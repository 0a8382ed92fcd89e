package ads.interstitial

import android.util.Log
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.pelletix.admanager.PositionPriority
import kotlinx.coroutines.CancellableContinuation
import app.core2.AdErrorInfo
import t7.AdListenerBase as AdLoadListener
import ads.config.AdUnitConfig

/**
 * Resumes the suspended load with the loaded interstitial, or with null when loading fails.
 */
class InterstitialLoadListener(
  private val adUnitId: String,
  private val adConfig: PositionPriority,
  private val continuation: CancellableContinuation<Any?>
): AdLoadListener() {
    override fun onAdFailedToLoad(error: AdErrorInfo) {
        Log.d("FO_loadInterstitial",adUnitId + " onAdFailedToLoad")
        // resumeSafely is used so a continuation already resumed or cancelled is not resumed
        // twice.
        AdShowHelper.resumeSafely(continuation, null)
    }

    /** The loaded interstitial ends the suspended load. */
    fun onInterstitialLoaded(config: AdUnitConfig) {
        AdShowHelper.resumeSafely(continuation, config)
    }

}
