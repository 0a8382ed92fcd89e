package app.config

import remotekeys.LayoutType
import pelletix.config.VslTemplate4Config
import ib.AppContainer
import remote.config.RemoteConfigCache

object RemoteTextConfig : RemoteConfigCache() {
    override val preferencesName = "vsl_template2_remote_first_open"

    /**
     * Falls back to the splash config texts when the stored value is empty.
     */
    fun getBottomText(): String {
        val key = SplashInterOIdKey
        val text = getStringValue(key)
        if (text.isEmpty()) {
            // Cast throws if the container's config is not a VslTemplate4Config; index 4 must
            // exist in texts.
            return (AppContainer
                .container.vslTemplate4Config as VslTemplate4Config)
                .splashConfig.texts[4]
        }
        return text
    }
    fun getTitleText(): String {
        val key = SplashInterHighNIdKey
        var text = getStringValue(key)
        if (text.isEmpty()) {
            return (AppContainer
                .container.vslTemplate4Config as VslTemplate4Config)
                .splashConfig.texts[0]
        }
        return text
    }

    /**
     * Blank, unknown or unreadable stored values all yield the key's default layout.
     */
    fun getStoredTemplate(): LayoutType {
        val defaults = LayoutNativeAdsLanguage2
        return runCatching {
            val v = preferences.getString(defaults.key, defaults.defaultValue.value)
            val normalized = if (v.isNullOrBlank()) defaults.defaultValue.value else v
            LayoutType.values().firstOrNull { it.value == normalized } ?: defaults.defaultValue
        }.getOrDefault(defaults.defaultValue)
    }
}
