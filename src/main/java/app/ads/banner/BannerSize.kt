package app.ads.banner

/** The banner sizes the AdMob presenter can request. */
enum class BannerSize {
    /**
     * ADAPTIVE is what banner slot configs return unless they override it.
     */
    ADAPTIVE,
    MEDIUM_RECTANGLE,
    FULL_BANNER,
    LEADERBOARD,
    LARGE_BANNER,
}
