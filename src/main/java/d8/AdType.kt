package d8

/**
 * The ad format, as the ad events report it.
 */
enum class AdType {
    /**
     * Each ad event carries exactly one of these formats.
     */
    NATIVE,
    BANNER,
    INTERSTITIAL,
    APP_OPEN,
    REWARDED,
}
