package preferences

import android.content.SharedPreferences
import zaltano.photomanager.securegallery.GalleryApp

/** The billing screens' preferences (paywall view count, store currency, half-screen ad method). */
class PreferencesManager private constructor() {
    val prefs: SharedPreferences = GalleryApp.getInstance().getSharedPreferences("vsl_billing_prefs", 0)

    /** The store's currency code, "USD" until one is stored. */
    fun getCurrencyCode(): String = prefs.getString("currency_code", null) ?: "USD"

    /** How the half-screen ad is shown now; empty when none is set. */
    fun getCurrentShowHalfScreenMethod(): String = prefs.getString("show_half_screen_method", null) ?: ""

    companion object {
        private var instance: PreferencesManager? = null

        fun getInstance(): PreferencesManager = instance ?: PreferencesManager().also { instance = it }
    }
}
