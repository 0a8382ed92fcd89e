package ad.preload

/**
 * How a native slot keeps the ads it is given: how many, and whether a shown ad is loaded again
 * and kept for the next screen.
 */
data class CacheOption(
    val limit: Int,
    val reloadAfterShow: Boolean = true,
    val keepAfterShow: Boolean = true,
)
