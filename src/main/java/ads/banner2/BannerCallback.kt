package ads.banner2

import bannerparams.BannerLoadResult
import com.elrino.firstopen.core.ads.AdShowHelper
import kotlinx.coroutines.CancellableContinuation

/**
 * Ends a suspended banner load with its result; a second result is dropped.
 */
class BannerCallback(private val continuation: CancellableContinuation<BannerLoadResult>) {
    fun deliver(result: BannerLoadResult) {
        // resumeSafely keeps a second result, or one after a cancel, from throwing.
        AdShowHelper.resumeSafely(continuation, result)
    }
}
