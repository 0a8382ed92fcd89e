package app.ads.banner

import app.core2.AdErrorInfo
import bannerparams.BannerLoadResult

/**
 * Object representing possible banner ad loading results
 */
object BannerResult {
    /**
     * Data class representing a failed banner ad load result
     *
     * @property adUnitId Ad unit ID that failed to load
     */
    data class FailToLoad(val error: AdErrorInfo?, val adUnitId: String) : Exception(error!!.message),
        BannerLoadResult {
        /**
         * The constructor passes error!!.message to Exception, so a null error throws here even
         * though the property type allows null.
         */
        override fun toString(): String {
            return "FailToLoad(${this.error?.message ?: "error"})"
        }
    }
}
