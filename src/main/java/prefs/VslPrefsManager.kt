package prefs

import android.content.Context
import android.content.SharedPreferences
import config.SystemConfig
import zaltano.photomanager.securegallery.GalleryApp
import java.util.Locale

/**
 * The first-open state kept on the device: the display language, the language the user chose,
 * and whether the language and onboarding screens and the whole first open are done.
 */
open class VslPrefsManager {
    /**
     * Fetched from the application on every use, so no context is held here.
     */
    private val prefs: SharedPreferences
        get() = GalleryApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A default config until setSystemConfig replaces it.
     */
    protected var currentSystemConfig = SystemConfig()

    fun getSystemBarConfig(): SystemConfig = currentSystemConfig

    /** The language the screens are shown in; the device's language until one is set. */
    fun getLanguageCode(): String = prefs.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    fun setLanguage(code: String) {
        // apply() writes to disk in the background. Use flush when the value must be on disk.
        prefs.edit().putString(KEY_LANGUAGE, code).apply()
    }

    /** The language the user picked on the language screen; empty until then. */
    fun getSelectedLanguageCode(): String = prefs.getString(KEY_SELECTED_LANGUAGE, "") ?: ""

    fun selectedLanguageCode(): String = getSelectedLanguageCode()

    /** A picked language is also the one the screens are shown in. */
    fun setLanguageCode(code: String) {
        // Both keys go in one edit, so the display language always matches a picked one.
        prefs.edit().putString(KEY_SELECTED_LANGUAGE, code).putString(KEY_LANGUAGE, code).apply()
    }

    fun isLanguageSelected(): Boolean = prefs.getBoolean(KEY_LANGUAGE_SELECTED, false)

    fun markLanguageSelected() {
        prefs.edit().putBoolean(KEY_LANGUAGE_SELECTED, true).apply()
    }

    fun isOnboarded(): Boolean = prefs.getBoolean(KEY_ONBOARDED, false)

    fun setOnboardingCompleted() {
        prefs.edit().putBoolean(KEY_ONBOARDED, true).apply()
    }

    /**
     * True until setFirstOpenDone. A fresh install or cleared app data reads as a first open.
     */
    fun isFirstOpen(): Boolean = !prefs.getBoolean(KEY_FIRST_OPEN_DONE, false)

    fun setFirstOpenDone() {
        prefs.edit().putBoolean(KEY_FIRST_OPEN_DONE, true).apply()
    }

    /** A user who went through the whole first-open flow once. */
    fun isReturningUser(): Boolean = !isFirstOpen()

    fun shouldShowLanguage(): Boolean = !isLanguageSelected()

    fun shouldShowOnboarding(): Boolean = !isOnboarded()

    /** Writes the pending changes to disk before returning. */
    fun flush() {
        // Commits synchronously, unlike the apply() calls in the setters.
        prefs.edit().commit()
    }

    companion object {
        /**
         * Renaming the file or any key loses the state saved under the old name.
         */
        const val PREFS_NAME = "vsl_first_open_prefs"
        private const val KEY_LANGUAGE = "language_code"
        private const val KEY_SELECTED_LANGUAGE = "selected_language_code"
        private const val KEY_LANGUAGE_SELECTED = "language_selected"
        private const val KEY_ONBOARDED = "onboarding_completed"
        private const val KEY_FIRST_OPEN_DONE = "first_open_done"
    }
}
