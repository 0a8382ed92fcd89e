/*
 * Reads typed remote config values back from SharedPreferences and writes Firebase Remote Config
 * values into them. Subclasses choose the main preferences file through preferencesName(), while
 * StringRemoteKey values and AiLibraryKey flags live in the separate file
 * vsl_billing_remote_config. Both cache methods skip keys whose remote string is empty, leaving
 * earlier cached values in place, and write with apply(), which does not wait for the disk write.
 */
package remote.config

import android.content.SharedPreferences
import android.util.LruCache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import zaltano.photomanager.securegallery.GalleryApp
import remotekeys.BooleanRemoteKey
import remotekeys.LayoutRemoteKey
import remotekeys.LongRemoteKey
import remotekeys.StringListRemoteKey
import remotekeys.StringRemoteKey as StringValueKey

abstract class RemoteConfigCache {
    val application: GalleryApp get() = GalleryApp.getInstance()

    constructor() {
        LruCache<String, Any>(Integer.MAX_VALUE)
    }

    constructor(kind: Int)

    /**
     * The key's default is passed as the preferences default, so a never-cached key returns
     * defaultValue.
     */
    open fun readLong(keyType: LongRemoteKey): Long = with(keyType) {
        val preferences = getPreferences()
        val name = key
        val default = defaultValue
        preferences.getLong(name, default)
    }

    /**
     * Reads the vsl_billing_remote_config file that cacheRemoteValue writes, not getPreferences();
     * a missing, empty or whitespace-only value such as "  " returns defaultValue.
     */
    open fun readRemoteString(keyType: StringRemoteKey): String = with(keyType) {
        val preferences = application.getSharedPreferences("vsl_billing_remote_config", 0)
        val name = key
        val default = defaultValue
        val value = preferences.getString(name, default)
        val isBlank = value?.isBlank() == true
        if (value == null || isBlank) default else value
    }

    open fun readStringValue(keyType: StringValueKey): String = with(keyType) {
        val preferences = getPreferences()
        val name = key
        val default = defaultValue
        val value = preferences.getString(name, default)
        val isBlank = value?.isBlank() == true
        if (value == null || isBlank) default else value
    }

    /**
     * Values are stored comma-joined, so an item holding a comma is split in two on read, and an
     * empty string is the empty list. Any failure returns the default list.
     */
    open fun readStringList(keyType: StringListRemoteKey): List<String> = with(keyType) {
        val result = runCatching {
            val list = defaultValue.joinToString(",")
            // Looks up remoteKey rather than key, with the default list comma-joined as fallback,
            // so a never-cached key splits back into the default list when its items hold no
            // commas.
            val string = getPreferences().getString(remoteKey, list)
            string?.let { if (it.isEmpty()) emptyList() else it.split(",") }
        }.getOrNull()
        result ?: defaultValue
    }

    open fun readBoolean(keyType: BooleanRemoteKey): Boolean = with(keyType) {
        val preferences = getPreferences()
        val name = key
        val default = defaultValue
        preferences.getBoolean(name, default)
    }

    open fun getPreferences(): SharedPreferences {
        return application.getSharedPreferences(preferencesName(), 0)
    }

    open fun cacheRemoteValue(remoteConfig: FirebaseRemoteConfig, keyType: RemoteKey<*>): Unit = with(remoteConfig) {
        // getOrDefault(true) means a failure reading the string is not treated as empty, so the
        // typed write below still runs.
        val isNotEmpty = runCatching {
            val string = getString(keyType.key)
            string.length > 0
        }.getOrDefault(true)
        if (!isNotEmpty) {
            return@with
        }
        val preferences = application.getSharedPreferences("vsl_billing_remote_config", 0)
        val edit = preferences.edit()
        val key = keyType.key
        // Only these two key kinds are written; any other kind leaves the editor empty, so apply()
        // commits nothing.
        when (keyType) {
            is AiLibraryKey -> {
                // A value that cannot be read as a boolean falls back to defaultEnabled.
                val value = runCatching { getBoolean(key) }.getOrDefault(keyType.defaultEnabled)
                edit.putBoolean(key, value)
            }
            is StringRemoteKey -> {
                val value = runCatching { getString(key) }.getOrDefault(keyType.defaultValue)
                edit.putString(key, value)
            }
            else -> {
            }
        }
        edit.apply()
    }

    /**
     * Lưu giá trị của RemoteKey từ Firebase Remote Config vào SharedPreferences.
     */
    open fun cacheRemoteTypedValue(remoteConfig: FirebaseRemoteConfig, keyType: RemoteKey<*>): Unit = with(remoteConfig) {
        val isNotEmpty = runCatching {
            // Uses keyName(), which subclasses may override, while the read methods use key or
            // remoteKey; readers find these values only when those names match.
            val string = getString(keyType.keyName())
            string.length > 0
        }.getOrDefault(true)

        if (!isNotEmpty) return@with
        val edit = getPreferences().edit()
        val key = keyType.keyName()

        // Unlike cacheRemoteValue, this writes to getPreferences() and handles the five typed key
        // kinds; any other kind commits an empty edit.
        when (keyType) {
            is BooleanRemoteKey -> {
                val value = runCatching { getBoolean(key) }.getOrDefault(keyType.defaultValue)
                edit.putBoolean(key, value)
            }
            is StringValueKey -> {
                val value = runCatching { getString(key) }.getOrDefault(keyType.defaultValue)
                edit.putString(key, value)
            }
            is LongRemoteKey -> {
                val value = runCatching { getLong(key) }.getOrDefault(keyType.defaultValue)
                edit.putLong(key, value)
            }
            is StringListRemoteKey -> {
                // The remote value must be a JSON array of strings and is stored comma-joined, so
                // ["a","b"] becomes "a,b"; a parse failure stores the default list joined the same
                // way.
                val value = runCatching {
                    val jsonArray = JSONArray(getString(key))
                    buildList {
                        for (index in 0 until jsonArray.length()) {
                            add(jsonArray.getString(index))
                        }
                    }.joinToString(",")
                }.getOrDefault(keyType.defaultValue.joinToString(","))
                edit.putString(key, value)
            }
            is LayoutRemoteKey -> {
                // Layout keys fall back to the value property of their default.
                val value = runCatching { getString(key) }.getOrDefault(keyType.defaultValue.value)
                edit.putString(key, value)
            }
        }

        edit.apply()
    }

    abstract fun preferencesName(): String
}
