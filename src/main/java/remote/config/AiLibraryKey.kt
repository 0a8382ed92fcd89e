package remote.config

/**
 * Kiểm soát việc bật/tắt thư viện AI qua Firebase Remote Config (key `enable_ai_library`).
 *
 * Giá trị mặc định là `true` (bật).
 */
abstract class AiLibraryKey: RemoteKey<Boolean>("enable_ai_library", 0) {
    /**
     * Used when the remote boolean cannot be read.
     */
    val defaultEnabled: Boolean = true
    override val defaultValue: Boolean get() = defaultEnabled
}
