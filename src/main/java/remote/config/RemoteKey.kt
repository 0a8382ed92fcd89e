package remote.config

/**
 * Lưu key của Firebase Remote Config.
 */
abstract class RemoteKey(remoteKey: String, kind: Int) {
    val key: String

    init {
        // Both branches assign the same key, so kind has no effect on it.
        when (kind) {
            1 -> key = remoteKey
            else -> key = remoteKey
        }
    }

    open fun keyName(): String {
        return key
    }
}
