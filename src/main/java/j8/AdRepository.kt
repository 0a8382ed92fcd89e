package j8

import android.app.Activity
import android.content.Context
import com.ads.control.ads.AdUnit
import com.ads.control.helper.adnative.params.NativeResult
import h8.NativeLoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import t8.AdCallbackList

/**
 * Loads the ads of one native slot: the high-floor unit first and the all-price unit after it
 * when the slot has both, otherwise its single unit. stateFlow holds the listeners of the
 * loaded ads' events.
 */
class AdRepository(
    private val parentCallbacks: AdCallbackList,
    private val highFloor: Boolean,
    private val adUnit: AdUnit.OnlyId,
    private val highFloorAdUnit: AdUnit.OnlyId?,
    private val allPriceAdUnit: AdUnit.OnlyId?,
) : app.ads3.AdRepository() {
    val stateFlow = MutableStateFlow(adConfig)

    override suspend fun loadNativeAd(context: Context): NativeLoadResult =
        if (highFloor && highFloorAdUnit != null && allPriceAdUnit != null) {
            // Any high-floor result other than FailToLoad is kept; only a failure falls through to
            // the all-price unit.
            loadAd(context, highFloorAdUnit, REQUEST_CODE, true).takeIf { it !is NativeResult.FailToLoad }
                ?: loadAd(context, allPriceAdUnit, REQUEST_CODE, false)
        } else {
            // Also taken when highFloor is on but either unit is null.
            loadAd(context, adUnit, REQUEST_CODE, false)
        }

    /**
     * The activity serves as the Context of the load.
     */
    suspend fun fetch(activity: Activity): NativeLoadResult = loadNativeAd(activity)

    private companion object {
        const val REQUEST_CODE = 0
    }
}
