package initializer

import pelletix.config.VslTemplate4Config

/**
 * The template config exists only once the app's splash has applied it; a screen that finds none
 * (the process was restarted on it) goes back through FirstOpenRecovery instead.
 */
object ConfigInitializer {
    fun initialize(): VslTemplate4Config =
        throw IllegalStateException("The first-open template config is applied by the splash screen")
}
