package zaltano.photomanager.securegallery.util

import android.app.Activity
import android.content.res.Configuration
import ads.AdConfig
import prefs.ConfigManager
import java.util.Locale

/**
 * App-wide ad and language set-up that every screen runs: the screen's language, and the tester
 * mode the splash turns on.
 */
object AdInitializer {
    /**
     * Shows the activity in the language stored by the first-open flow; called before
     * super.onCreate, so the screen inflates with it.
     */
    @JvmStatic
    fun setLanguage(activity: Activity) {
        val code = ConfigManager.getPrefsManager().getLanguageCode()
        // The code is "en" or like "pt-BR". "pt-BR" gives Locale("pt", "BR"), while "en" or "en-"
        // gives the language alone.
        val parts = code.split("-")
        val locale = if (parts.size > 1 && parts[1].isNotEmpty()) Locale(parts[0], parts[1]) else Locale(parts[0])
        // Also changes Locale.getDefault(), which date and number formats read.
        Locale.setDefault(locale)
        val resources = activity.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** Tester mode: test-ad warnings and the FOR_TESTER logs. */
    @JvmStatic
    fun activateTesterMode() {
        AdConfig.getInstance().isLogEnabled = true
    }

    /** Runs the action for the tap that turned tester mode on, once tester mode is on. */
    @JvmStatic
    fun registerClick(onClick: () -> Unit) {
        // Does nothing unless tester mode is on.
        if (AdConfig.getInstance().isLogEnabled) onClick()
    }
}
