package app.tracking

import android.util.Log
import com.google.android.gms.ads.AdValue
import d8.AdType

/**
 * Pushes each paid AdMob impression to AppsFlyer. AppsFlyer's SDK is not part of this build, so
 * the impression is only written to the log.
 */
class AppsFlyerTracker {
    fun pushTrackEventAdmob(adValue: AdValue, adType: AdType, adSource: String) {
        // valueMicros is millionths of the currency unit, so 1500000 is 1.5.
        Log.i("AppsFlyerTracker", "$adType impression from $adSource: ${adValue.valueMicros} micros ${adValue.currencyCode}")
    }

    companion object {
        /**
         * Null until something assigns it, so callers must check it before use.
         */
        @JvmStatic
        var instance: AppsFlyerTracker? = null
    }
}
