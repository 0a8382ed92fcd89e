package app.view.util

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.ads.AdConfig
import app.ads.AdType

fun showAdToast(context: Context, adType: AdType, adUnit: String) {
    // Nothing is shown or logged unless debug mode is on. The log uses error level.
    if (AdConfig.instance.debugMode) {
        Toast.makeText(context, "Showing ad unit: $adUnit for $adType", Toast.LENGTH_SHORT).show()
        Log.e("FOR_TESTER_SHOW_AD", "$adType - $adUnit")
    }
}
