package initializer

import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import java.util.concurrent.TimeUnit

/**
 * The template config exists only once the app's splash has applied it. The splash's ad loads start
 * with the activity, before its remote config is handled, so they wait here for it; a screen that
 * finds none (the process was restarted on it) goes back through FirstOpenRecovery instead.
 */
object ConfigInitializer {
    fun initialize(): VslTemplate4Config {
        // Waits at most 30 seconds; if no config is applied by then, the line below throws.
        FirstOpenInitializer.configReady.await(30, TimeUnit.SECONDS)
        return FirstOpenInitializer.appliedConfig
            ?: throw IllegalStateException("The first-open template config is applied by the splash screen")
    }
}
