package app.ads.banner

/** Where a banner sits on its screen. */
enum class BannerPosition {
    /**
     * TOP is the only position, so every banner sits at the top.
     */
    TOP,
}
