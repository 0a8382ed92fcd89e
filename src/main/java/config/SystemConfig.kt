package config

/**
 * The template's system settings; skipSubScreen shows the splash ad without the paywall first.
 */
data class SystemConfig(val skipSubScreen: Boolean = false) {
    /**
     * A Java-style getter. It reads the same value as the property.
     */
    fun skipSubScreen(): Boolean = skipSubScreen
}
