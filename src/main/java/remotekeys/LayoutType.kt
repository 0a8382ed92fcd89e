package remotekeys

/**
 * Native ad layout chosen by a remote layout key; `value` is the string stored for it.
 */
enum class LayoutType(val value: String) {
    /**
     * The value strings are what the remote key holds; renaming one stops it matching.
     */
    LAYOUT_1("layout_1"),
    LAYOUT_2("layout_2"),
}
