/*
 * Holds a remote config key name and its typed default; key always equals the constructor's
 * remoteKey whatever kind is passed, and keyName() returns it unless overridden.
 */
package remote.config

/**
 * Lưu key của Firebase Remote Config.
 */
abstract class RemoteKey<T>(remoteKey: String, kind: Int) {
    open val remoteKey: String = remoteKey
    abstract val defaultValue: T
    val key: String

    init {
        when (kind) {
            1 -> key = remoteKey
            else -> key = remoteKey
        }
    }

    open fun keyName(): String {
        return key
    }
}
