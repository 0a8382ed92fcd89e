/*
 * Updates the countdown label once a second until the five-second close delay has run out, then
 * clears and hides the label.
 */
package interstitial.nativead.helpers

import android.view.View
import android.widget.TextView

import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity

import kotlin.math.roundToInt

import kotlinx.coroutines.delay

import app.res2.StringResources

internal class CountdownTextUpdater(
    private val activity: InterstitialNativeAdActivity,
    private val countdownView: TextView,
) {
    // Shows the remaining seconds of the 5 s close delay, refreshed every second
    suspend fun run() {
        // The remaining time is 5000 ms minus the time elapsed since activity.startTime, in
        // seconds and rounded. An elapsed 1200 ms gives 3.8, which shows 4, and 4600 ms gives 0.4,
        // which rounds to 0 and ends the loop.
        while (((5000L - (System.currentTimeMillis() - activity.startTime)) / 1000F).roundToInt() > 0) {
            countdownView.text = activity.getString(
                StringResources.countdown_close,
                ((5000L - (System.currentTimeMillis() - activity.startTime)) / 1000F).roundToInt(),
            )
            delay(1000L)
        }
        countdownView.text = ""
        countdownView.visibility = View.GONE
    }
}
