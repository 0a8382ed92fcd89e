package zaltano.photomanager.securegallery.util

import prefs.ConfigManager
import prefs.VslPrefsManager

/**
 * The app's way to the first-open prefs: the language the user picked on the language screen.
 */
object PreferenceHelper {
    @JvmStatic
    fun getPrefsInstance(): VslPrefsManager = ConfigManager.getPrefsManager()
}
