package app.ads

import android.content.Context
import android.util.Log

/**
 * Ad revenue for AppsFlyer. AppsFlyer's SDK is not part of this build, so the revenue is only
 * written to the log.
 */
object AppsFlyerEventLogger {
    fun logRevenue(context: Context, currencyCode: String, valueMicros: Double) {
        // The value stays in micros: 1500000 micros is 1.5 of the currency.
        Log.i("AppsFlyerEventLogger", "ad revenue $valueMicros micros $currencyCode")
    }
}
