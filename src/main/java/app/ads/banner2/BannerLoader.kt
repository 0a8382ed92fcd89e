/*
 * Holds the shared suspend routine that subclasses call to load one banner through
 * AdmobBannerLoader, turning its callback into a coroutine result. Each loadBanner call raises the
 * loading flag and builds a request and a wrapped callback list. It then suspends until the
 * BannerCallback resumes it, logs the outcome, clears the flag and returns the result.
 */
package app.ads.banner2

import android.app.Activity
import android.util.Log
import ads.banner.admob.AdmobBannerLoader
import ads.banner.admob.AdmobBannerRequest
import ads.banner2.BannerCallback
import ads.banner2.BannerRequest
import bannerparams.BannerLoadResult
import app.ads.banner.BannerSize
import app.ads.banner.BannerType
import app.ads.banner.LoadedBanner
import t8.AdCallbackList
import ads.AdConfig
import app.core2.AdErrorInfo
import billing.BillingManager
import com.ads.control.ads.AdUnit
import app.ads.banner.BannerResult.FailToLoad
import com.google.android.gms.ads.LoadAdError
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class BannerLoader {
    /**
     * Raised at the start of loadBanner and lowered once a result has arrived.
     */
    private val loading = AtomicBoolean()
    /**
     * Built on first access only, so every loadBanner call on this loader reports to the same
     * list.
     */
    val loadListener: Lazy<AdCallbackList> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdCallbackList() }

    abstract suspend fun load(activity: Activity): BannerLoadResult

    protected suspend fun loadBanner(
        activity: Activity,
        adUnit: AdUnit.OnlyId,
        bannerType: BannerType,
        bannerSize: BannerSize,
        isHighFloor: Boolean,
    ): BannerLoadResult {
        loading.compareAndSet(false, true)
        logDebug("Ad with id($adUnit) starting load ad ...")
        val callbacks = loadListener.value
        val presenter = AdmobBannerLoader
        val request: BannerRequest = AdmobBannerRequest(activity, adUnit, bannerType, bannerSize)
        // Each try wraps the shared list with its own isHighFloor value, so callbacks can tell the
        // high-floor try from the all-price one.
        val callback = AdCallbackList.wrap(callbacks, isHighFloor, 1)
        val result = suspendCancellableCoroutine<BannerLoadResult> { cont ->
            val listener = BannerCallback(cont)
            // While a purchase is being acknowledged, no request is made. A FailToLoad built from
            // a local LoadAdError is delivered at once, which resumes the coroutine straight away.
            if (BillingManager.getInstance().isAcknowledging) {
                val adErrorInfo =
                    AdErrorInfo(LoadAdError(1999, "App isPurchased", "", null, null))
                listener.deliver(FailToLoad(adErrorInfo, request.getAdUnitId()))
            } else {
                presenter.bindAd(request, listener, callback)
            }
        }

        // Only LoadedBanner and FailToLoad results are logged; any other result is returned
        // without a log line.
        if (result is LoadedBanner) {
            logDebug("Ad with id($adUnit) has loaded with result: $result")
        } else if (result is FailToLoad) {
            logDebug("Ad with id($adUnit) has load error with result: $result")
        }

        loading.compareAndSet(true, false)
        return result
    }

    /**
     * Writes only when AdConfig has logging enabled, and then at error level so the line stands
     * out.
     */
    private fun logDebug(message: String) {
        if (AdConfig.getInstance().isLogEnabled) {
            Log.e("FOR_TESTER_AD_STATE".uppercase(Locale.ROOT), message)
        }
    }
}
