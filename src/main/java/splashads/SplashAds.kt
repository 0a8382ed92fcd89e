package splashads

import app.ads.adunit.AdSpec
import app.ads.adunit.BannerSpec

/** No full-screen ad after the splash. */
object NoFullScreen : AdSpec {
    /**
     * Gives a readable name in logs instead of the class name and hash.
     */
    override fun toString(): String = "NoFullScreen"
}

/** No banner on the splash. */
object BannerNone : BannerSpec {
    /**
     * Gives a readable name in logs instead of the class name and hash.
     */
    override fun toString(): String = "BannerNone"
}

/**
 * How a splash loads its banner and full-screen ad; ALTERNATE loads the banner first and the
 * full-screen ad after it.
 */
enum class SplashLoadAdMode {
    ALTERNATE,
}
