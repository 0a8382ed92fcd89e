package app.view.util

/**
 * The kind of request a native slot is asked to make; every slot makes the default one.
 */
enum class NativeRequestParams {
    /**
     * The only constant, so every slot passes it without a choice.
     */
    DEFAULT,
}
