package j5

/**
 * Builds the preload cache key of a slot served by two ad units.
 */
object KeyFormatter {
    /**
     * join("a", "b") gives "a_b"; swapping the arguments gives another key.
     */
    fun join(first: String, second: String): String = "${first}_$second"
}
