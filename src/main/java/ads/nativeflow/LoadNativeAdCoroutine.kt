/*
 * Turns one native ad load into a suspending call that returns a NativeLoadResult. The caller's
 * callbacks are gathered into a fresh list, and a NativeLoadCallback is built around the
 * continuation and that list. The NativeLoadCallback is wrapped in an AdCallback, which the
 * AdRequest carries to both listeners of an AdLoader. For a purchased user the coroutine resumes
 * at once with FailToLoad, and no loader is built.
 */
package ads.nativeflow

import android.content.Context
import com.ads.control.ads.AdUnit
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.LoadAdError
import com.ads.control.helper.adnative.params.NativeResult
import app.core2.AdErrorInfo
import com.google.android.gms.internal.ads.xb0
import app.ads.AdEventLogger
import d8.AdType
import h8.NativeLoadResult
import app.ads2.AdLoadListener
import app.ads2.AdsManager
import t7.AdRequest
import t8.AdCallback
import t8.AdCallbackList
import billing.BillingManager
import app.res2.R
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until NativeLoadCallback resumes. When the user has purchased, no load is sent and the
 * caller gets a failed load.
 */
internal suspend fun loadNativeAd(
    adCallbacks: AdCallbackList?,
    context: Context,
    adUnit: AdUnit.OnlyId,
    adRequestType: Int,
    addCallbacksFromParent: Boolean
): NativeLoadResult = suspendCancellableCoroutine { continuation ->
    val adCallBackList = AdCallbackList().apply {
        // The caller's list, when given, joins as one entry. With null, the fresh list starts
        // empty.
        adCallbacks?.let {
            addAdCallback(it.asAdCallback())
        }
    }
    // The start time lets a successful result report how long the load took, in milliseconds.
    val loadCallback = NativeLoadCallback(
        System.currentTimeMillis(), continuation, adCallBackList, adUnit
    )
    val adUnitId = adUnit.adUnitId
    // addCallbacksFromParent is passed through unchanged; what it does is decided inside
    // AdCallback.
    val adCallback = AdCallback(loadCallback, adCallBackList, addCallbacksFromParent)

    // run makes the AdsManager instance the receiver, and that instance is the `this` handed to
    // the ad listener below.
    AdsManager.getInstance().run {
        val adRequest = AdRequest(
            adCallback, adRequestType, adUnitId
        )
        // warn when a test ad unit id is used
        if (context.resources.getStringArray(R.array.list_id_test).asList().contains(adUnitId)) {
            // The warning does not stop the load; a test id is still requested like any other.
            AdsManager.showAdWarning(
                context, 5, adUnitId
            )
        }
        // Checked on every call, so a purchase made while a slot is alive stops its next load.
        if (BillingManager.getInstance().isPurchased) {
            // An owner of premium gets no ad; the caller hears it as a failed load.
            continuation.resumeWith(Result.success(NativeResult.FailToLoad(AdErrorInfo(LoadAdError(1999, "App isPurchased", "", null, null)), adUnitId)))
        } else {
            // Video creatives start muted, and several images may be returned for one ad.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setRequestMultipleImages(true).build()
            // The native listener and the ad listener get the same AdRequest, context and id, so
            // success and failure reach the same callback list.
            val adLoader = AdLoader.Builder(context, adUnitId)
                .forNativeAd(AdLoadListener(adRequest, context, adUnitId))
                .withAdListener(xb0(this, adRequest, context, adUnitId))
                .withNativeAdOptions(nativeAdOptions)
                .build()
            // The request is logged before loadAd, so it is counted even when the load later
            // fails.
            AdEventLogger.logAdRequest(context, AdType.NATIVE, adUnitId)
            adLoader.loadAd(buildAdRequest(null, adUnitId))
        }
    }
}
