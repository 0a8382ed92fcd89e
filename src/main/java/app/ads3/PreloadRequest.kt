/*
 * Loads one native ad from a single unit, never on the high-floor path, and logs the result.
 */
package app.ads3

import android.content.Context
import com.ads.control.ads.AdUnit
import h8.NativeLoadResult

class PreloadRequest(
    private val adUnitId: AdUnit.OnlyId,
    private val index: Int,
) : AdRepository() {

    /**
     * Wraps the raw id in AdUnit.OnlyId; requestCode is stored as index and later sent as the
     * request code.
     */
    constructor(
        adUnitId: String,
        requestCode: Int
    ) : this(AdUnit.OnlyId(adUnitId), requestCode)

    override suspend fun loadNativeAd(context: Context): NativeLoadResult {
        return loadAd(
            context,
            adUnitId = adUnitId,
            requestCode = index,
            fromHighFloor = false
        ).also {
            logTesterAdState("load native ad single with result: $adUnitId $it")
        }
    }
}
