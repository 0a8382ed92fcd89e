/*
 * Logs a named Firebase Analytics event after turning its parameter map into a Bundle.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import zaltano.photomanager.securegallery.GalleryApp

/** Logs the billing screens' analytics events to Firebase Analytics. */
object AnalyticsHolder {
    fun logEvent(name: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            // Int and Long precede Number, which matches them too; Int widens to long, other
            // numbers become double, and null or anything else goes in as a string.
            when (value) {
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Number -> bundle.putDouble(key, value.toDouble())
                else -> bundle.putString(key, value?.toString())
            }
        }
        FirebaseAnalytics.getInstance(GalleryApp.getInstance()).logEvent(name, bundle)
    }
}
