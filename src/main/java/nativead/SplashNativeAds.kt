package nativead

import android.app.Activity
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.ads.AdUnitId
import h8.PreloadResult
import nativeinter.NativeInterAdUnits

/**
 * Loads a native for the splash's full-screen page, in the given layout; null when none loads.
 */
suspend fun loadNativeAd(adUnitId: AdUnitId, activity: Activity, layoutRes: Int): PreloadResult? =
    (AdShowHelper.repositoryFor(adUnitId).loadNativeAd(activity) as? PreloadResult)?.also { it.adHolder.layoutId = layoutRes }

/** The unit the splash's full-screen native is tried with first. */
fun splashNativeAdUnitId(): String = when (val id = NativeInterAdUnits.splashAdUnitId()) {
    is AdUnitId.AdUnitIdSingle -> id.adUnitId
    is AdUnitId.AdUnitIdDouble -> id.highFloorAdUnitId
    is AdUnitId.AdUnitIdTriple -> id.highFloorAdUnitId
}
