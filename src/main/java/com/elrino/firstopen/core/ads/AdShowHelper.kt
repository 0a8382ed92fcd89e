package com.elrino.firstopen.core.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.withResumed
import ad.preload.AdManager
import app.ads3.AdRepository
import app.ads3.FallbackNativeAdLoader
import app.ads3.PreloadRequest
import com.ads.control.ads.AdUnit
import com.elrino.firstopen.core.ads.config.NativeConfig
import connectivity.guard.resumeSafely
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.isActive

/**
 * Shows full-screen ads once their screen is in front, and starts native preloads from a slot's
 * config.
 */
object AdShowHelper {
    /** Runs the show action once the activity is resumed, so an ad never opens over a hidden screen. */
    suspend fun showAd(activity: AppCompatActivity, show: () -> Unit) {
        // withResumed runs the block at once if the activity is already resumed, otherwise waits
        // for it. The block cannot suspend, so show must start the ad without waiting on it.
        activity.lifecycle.withResumed { show() }
    }

    /**
     * App-open ads follow the same rule as other full-screen ads: they only open over a screen in
     * front.
     */
    suspend fun showAppOpenAd(activity: AppCompatActivity, show: () -> Unit) {
        activity.lifecycle.withResumed { show() }
    }

    /**
     * Preloads the config's ads into the cache under its preload key, for the screen that will
     * show them; a null config, or one that does not preload, starts nothing.
     */
    fun showNative(manager: AdManager, activity: Activity, config: NativeConfig?) {
        if (config == null || !config.preload) return
        // A null limit preloads one ad.
        manager.preload(activity, config.preloadKey, repositoryFor(config.adUnitId), config.limit ?: 1)
    }

    /** The loader of a slot's units: the high floor first, the all-price unit after it. */
    fun repositoryFor(adUnitId: AdUnitId): AdRepository = when (adUnitId) {
        is AdUnitId.AdUnitIdSingle -> PreloadRequest(adUnitId.adUnitId, REQUEST_CODE)
        is AdUnitId.AdUnitIdDouble -> FallbackNativeAdLoader(
            AdUnit.OnlyId(adUnitId.highFloorAdUnitId), AdUnit.OnlyId(adUnitId.lowFloorAdUnitId), REQUEST_CODE
        )
        is AdUnitId.AdUnitIdTriple -> FallbackNativeAdLoader(
            AdUnit.OnlyId(adUnitId.highFloorAdUnitId), AdUnit.OnlyId(adUnitId.lowFloorAdUnitId), REQUEST_CODE
        )
    }

    /** Resumes only a continuation still waiting; a second result is dropped. */
    fun <T> resumeSafely(continuation: CancellableContinuation<T>, value: T) {
        try {
            // Resumes only while the caller's job is still active. A cancelled caller gets
            // nothing, and a second resume throws and is swallowed below.
            if (continuation.context.isActive) continuation.resumeWith(Result.success(value))
        } catch (t: Throwable) {
            // Already resumed or cancelled.
        }
    }

    /**
     * Every loader built here gets the same request code, 0.
     */
    private const val REQUEST_CODE = 0
}
