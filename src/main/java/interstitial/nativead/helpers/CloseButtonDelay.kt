/*
 * Hides the interstitial's close icon for five seconds while a countdown label runs, then shows
 * the icon again. run suspends for the whole delay, so its caller resumes only after the icon is
 * visible again.
 */
package interstitial.nativead.helpers

import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.res2.ResIdsNative

internal class CloseButtonDelay(private val activity: InterstitialNativeAdActivity) {
    suspend fun run() {
        // countdown textView
        activity.findViewById<View>(ResIdsNative.tvCountdownInterstitialNativeClose)?.let {
            // If the view is missing or is not a TextView, no countdown is shown, but the icon is
            // still hidden for the full delay.
            if (it is TextView) {
                it.setVisibility(View.VISIBLE)
                // The countdown runs in its own coroutine in the activity's lifecycle scope so
                // that it does not hold up the delay below.
                activity.lifecycleScope.launch {
                    CountdownTextUpdater(activity, countdownView = it).run()
                }
            }
        }

        // Also hide while counting
        activity.findViewById<View?>(ResIdsNative.iconInterstitialNativeClose)?.visibility =
            View.GONE
        // The 5000 ms here matches the constant that CountdownTextUpdater counts down from.
        delay(5000L)
        activity.findViewById<View?>(ResIdsNative.iconInterstitialNativeClose)?.visibility =
            View.VISIBLE
    }
}
