package prefs

import config.SystemConfig

/**
 * The first-open prefs manager the template's screens share, with the template's system config.
 */
class ConfigManager private constructor() : VslPrefsManager() {
    fun getConfig(): SystemConfig = currentSystemConfig

    fun setSystemConfig(config: SystemConfig) {
        currentSystemConfig = config
    }

    /**
     * Called as the flow hands over to the app's main screen: the first open, its language and its
     * onboarding count as done, so the next start goes straight from the splash to the app.
     */
    fun prepare() {
        // All three flags are set first; flush then commits them before the main screen opens.
        markLanguageSelected()
        setOnboardingCompleted()
        setFirstOpenDone()
        flush()
    }

    companion object {
        /**
         * The one shared instance. getPrefsManager returns this same object, typed as the base
         * class.
         */
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance

        @JvmStatic
        fun getPrefsManager(): VslPrefsManager = instance
    }
}
