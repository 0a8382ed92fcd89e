/*
 * Connects listener events to a suspended load. A failure resumes the continuation with FailToLoad
 * for the unit id. A loaded ad resumes it with a PreloadResult that carries the load time and the
 * callback list.
 */
package ads.nativeflow

import com.ads.control.ads.AdUnit
import com.ads.control.helper.adnative.params.NativeResult.FailToLoad
import connectivity.guard.resumeSafely
import h8.NativeLoadResult
import h8.PreloadResult
import kotlinx.coroutines.CancellableContinuation
import app.core2.AdErrorInfo
import t7.AdListenerBase
import t8.AdCallbackList
import v7.NativeAdHolder

class NativeLoadCallback(
    private val startTime: Long,
    private val callbackEmitter: CancellableContinuation<NativeLoadResult>,
    private val adCallbacks: AdCallbackList,
    private val adUnit: AdUnit.OnlyId
) : AdListenerBase() {
    override fun onAdFailedToLoad(errorInfo: AdErrorInfo) {
        callbackEmitter.resumeSafely(
            FailToLoad(errorInfo, adUnit.adUnitId)
        )
    }

    override fun onNativeAdLoaded(adHolder: NativeAdHolder) {
        // The load time is the millisecond gap from the startTime given at construction; for
        // example, built at 1000 and loaded at 1450 gives 450.
        callbackEmitter.resumeSafely(
            PreloadResult(System.currentTimeMillis() - startTime, adHolder, adCallbacks)
        )
    }
}
