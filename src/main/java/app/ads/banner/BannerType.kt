package app.ads.banner

/** The kind of banner requested; all banners here are the default anchored kind. */
enum class BannerType {
    /**
     * The only value, and the type each slot config returns by default.
     */
    DEFAULT,
}
