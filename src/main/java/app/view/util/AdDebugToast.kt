/*
 * When AdConfig has logging enabled, shows a short toast and writes an error-level log line naming
 * the ad unit and ad type.
 */
package app.view.util

import android.content.Context
import android.util.Log
import android.widget.Toast
import ads.AdConfig
import d8.AdType

fun showAdToast(context: Context, adType: AdType, adUnit: String) {
    if (AdConfig.getInstance().isLogEnabled) {
        Toast.makeText(context, "Showing ad unit: $adUnit for $adType", Toast.LENGTH_SHORT).show()
        Log.e("FOR_TESTER_SHOW_AD", "$adType - $adUnit")
    }
}
