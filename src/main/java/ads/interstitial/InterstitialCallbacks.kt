/*
 * Adapts caller lambdas to the ad listener interface used while an interstitial is shown.
 * Impression, click, close and next-action events each invoke the matching lambda, and all of them
 * except close also write a debug log line. A show failure launches another show attempt on the
 * activity's lifecycle scope, through an InterstitialFlowAction built from the same config and
 * lambdas.
 */
package ads.interstitial

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.ads.AdShowHelper
import kotlinx.coroutines.launch
import app.core2.AdErrorInfo
import t7.AdListenerBase as AdLoadListener
import ads.config.AdUnitConfig

class InterstitialCallbacks(
    private val onNextAction: () -> Unit,
    private val onAdImpression: () -> Unit,
    private val onAdClicked: () -> Unit,
    private val activity: AppCompatActivity,
    private val adResult: AdUnitConfig?,
    private val onAdClose: () -> Unit,
) : AdLoadListener() {

    override fun onAdFailedToShow(error: AdErrorInfo) {
        // Because the attempt runs on lifecycleScope, it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            AdShowHelper.showAd(
                activity,
                InterstitialFlowAction(
                    activity, adResult, onAdClicked, onAdImpression, onNextAction
                )
            )
        }
    }

    override fun onAdImpression() {
        onAdImpression.invoke()
        Log.d("FO_" + "showInterstitialAd", "onAdImpression()")
    }

    override fun onAdClose() {
        onAdClose.invoke()
    }

    override fun onAdClicked() {
        onAdClicked.invoke()
        Log.d("FO_" + "showInterstitialAd", "onAdClicked()")
    }

    override fun onNextAction() {
        onNextAction.invoke()
        Log.d("FO_" + "showInterstitialAd", "onNextAction()")
    }
}
