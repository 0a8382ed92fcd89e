package app.ads.banner

/** The thin lines drawn around a banner: none, above, below or both. */
enum class BannerDivider {
    /**
     * NONCE is the value for no divider at all.
     */
    NONCE,
    TOP,
    BOTTOM,
    BOTH,
}
