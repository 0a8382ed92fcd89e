/*
 * Requests a native ad from a high-floor unit and falls back to an all-price unit.
 */
package app.ads3

import android.content.Context
import com.ads.control.ads.AdUnit
import com.ads.control.helper.adnative.params.NativeResult
import h8.NativeLoadResult

class FallbackNativeAdLoader(
    private val adUnitIdHighFloor: AdUnit.OnlyId,
    private val adUnitIdAllPrice: AdUnit.OnlyId,
    private val requestCode: Int
) : AdRepository() {

    override suspend fun loadNativeAd(context: Context): NativeLoadResult {
        // Only a FailToLoad from the high-floor unit triggers the all-price request; any other
        // result is returned as it is.
        return loadAd(context, adUnitIdHighFloor, requestCode, fromHighFloor = true)
            .takeIf { it !is NativeResult.FailToLoad }
            ?: loadAd(context, adUnitIdAllPrice, requestCode, fromHighFloor = false)
    }
}
