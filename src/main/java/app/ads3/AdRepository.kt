/*
 * Loads a native ad for one ad unit on the main thread through the top-level loadNativeAd, passes
 * a callback list that is shared per instance, and logs the outcome for testers. Subclasses
 * implement loadNativeAd(context) by calling loadAd one or more times. loadAd raises an atomic
 * flag before the request and lowers it when a result comes back.
 */
package app.ads3

import android.content.Context
import android.util.Log
import ads.nativeflow.loadNativeAd
import t8.AdCallbackList
import ads.AdConfig
import com.ads.control.ads.AdUnit
import com.ads.control.helper.adnative.params.NativeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import h8.NativeLoadResult
import h8.PreloadResult
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdRepository {

    /**
     * Created on first use, then reused by every loadAd call on this instance.
     */
    protected val adConfig by lazy { AdCallbackList() }

    abstract suspend fun loadNativeAd(context: Context): NativeLoadResult

    private val loading = AtomicBoolean()

    protected suspend fun loadAd(
        context: Context,
        adUnitId: AdUnit.OnlyId,
        requestCode: Int,
        fromHighFloor: Boolean
    ): NativeLoadResult {
        loading.compareAndSet(false, true)
        logTesterAdState("Ad with id($adUnitId) starting load ad ...")
        val callbacks = adConfig
        return withContext(Dispatchers.Main) {
            loadNativeAd(
                callbacks,
                context,
                adUnitId,
                requestCode,
                fromHighFloor
            )
        }
            .also {
                loading.compareAndSet(true, false)
                // Only PreloadResult and FailToLoad are logged; any other result passes through
                // without a log line.
                when (it) {
                    is PreloadResult -> {
                        logTesterAdState("Ad with id($adUnitId) has loaded with result: $it")
                    }

                    is NativeResult.FailToLoad -> {
                        logTesterAdState("Ad with id($adUnitId) has load error with result: $it")
                    }
                }
            }
    }

    protected fun logTesterAdState(message: String) {
        if (AdConfig.getInstance().isLogEnabled) {
            Log.e("FOR_TESTER_AD_STATE".uppercase(), message)
        }
    }


}
