package app.ads

/**
 * A null id prints as the text "null", not as an empty string.
 */
object AdUnitUtil {
    /** The unit id as the ad logs print it; "null" when there is none. */
    @JvmStatic
    fun format(adUnitId: String?): String = adUnitId ?: "null"
}
