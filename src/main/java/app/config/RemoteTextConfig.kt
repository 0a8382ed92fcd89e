/*
 * Reads cached remote-config values from a named preferences file and falls back to defaults when
 * a stored value is empty or not recognised. The splash interstitial ids fall back to fixed
 * positions in the first-open template's interstitial list. The layout template falls back to its
 * key's default value.
 */
package app.config

import remotekeys.LayoutType
import pelletix.config.VslTemplate4Config
import pelletix.config.FirstOpenInitializer
import remotekeys.BooleanRemoteKey
import remote.config.RemoteConfigCache

object RemoteTextConfig : RemoteConfigCache() {
    override fun preferencesName() = "vsl_template4_remote_first_open"

    fun isEnabled(key: BooleanRemoteKey): Boolean = readBoolean(key)

    /**
     * Falls back to the splash config's interstitial ids when the stored value is empty.
     */
    fun getSplashInterOId(): String {
        val key = SplashInterOIdKey.INSTANCE
        val text = readStringValue(key)
        if (text.isEmpty()) {
            // Cast throws if the container's config is not a VslTemplate4Config; index 4 must
            // exist in the interstitial ids.
            return (FirstOpenInitializer.getConfig() as VslTemplate4Config)
                .splashConfig.interstitial[4]
        }
        return text
    }
    /**
     * Uses the same fallback as the method above, but takes the first interstitial id.
     */
    fun getSplashInterHighId(): String {
        val key = SplashInterHighNIdKey.INSTANCE
        var text = readStringValue(key)
        if (text.isEmpty()) {
            return (FirstOpenInitializer.getConfig() as VslTemplate4Config)
                .splashConfig.interstitial[0]
        }
        return text
    }

    fun getStoredTemplate(): LayoutType {
        val defaults = LayoutNativeAdsLanguage2.INSTANCE
        // Any exception from reading or matching also yields the default template.
        return runCatching {
            val v = getPreferences().getString(defaults.key, defaults.defaultValue.value)
            val normalized = if (v.isNullOrBlank()) defaults.defaultValue.value else v
            // A blank stored string, or one that matches no LayoutType value, returns the key's
            // default.
            LayoutType.values().firstOrNull { it.value == normalized } ?: defaults.defaultValue
        }.getOrDefault(defaults.defaultValue)
    }
}
