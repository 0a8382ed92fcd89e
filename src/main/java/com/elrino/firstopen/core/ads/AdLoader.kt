package com.elrino.firstopen.core.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import ads.config.AdUnitConfig
import ads.interstitial.InterstitialCallbacks
import ads.interstitial.InterstitialShowCallback
import ads.interstitial.loadInterstitial
import com.elrino.firstopen.pelletix.admanager.PositionPriority
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads and shows the interstitials of the first-open flow, one unit at a time.
 */
class AdLoader {
    /**
     * Holds one preloaded interstitial until showAd takes it.
     */
    private var preloaded: AdUnitConfig? = null

    /** The unit to load first: the highest floor of the slot's ids. */
    suspend fun resolveAdUnit(adUnitId: AdUnitId?, priority: PositionPriority?): AdUnitId.AdUnitIdSingle? = when (adUnitId) {
        is AdUnitId.AdUnitIdSingle -> adUnitId
        is AdUnitId.AdUnitIdDouble -> AdUnitId.AdUnitIdSingle(adUnitId.highFloorAdUnitId)
        is AdUnitId.AdUnitIdTriple -> AdUnitId.AdUnitIdSingle(adUnitId.highFloorAdUnitId)
        // No ids for the slot gives no unit.
        null -> null
    }

    /** Loads an interstitial now, to be shown later by showAd. */
    suspend fun preload(context: Context?, adUnitId: String?, loader: AdLoader?): AdUnitConfig? {
        if (context == null || adUnitId == null) return null
        // Stored on the loader given, else on this one, so that loader's showAd can use it. A
        // failed or timed-out load stores null, clearing any earlier preload.
        return loadAd(context, adUnitId, PositionPriority.NORMAL, PRELOAD_TIMEOUT_MILLIS).also { (loader ?: this).preloaded = it }
    }

    /** Null when nothing loads within the time given. */
    suspend fun loadAd(context: Context?, adUnitId: String?, priority: PositionPriority?, timeoutMillis: Long): AdUnitConfig? {
        if (context == null || adUnitId == null) return null
        // A timeout returns null instead of throwing.
        return withTimeoutOrNull(timeoutMillis) {
            loadInterstitial(context, adUnitId, priority ?: PositionPriority.NORMAL) as AdUnitConfig?
        }
    }

    /** Shows the preloaded interstitial (or the one given); with none, the flow goes straight on. */
    suspend fun showAd(activity: AppCompatActivity?, config: AdUnitConfig?, name: String?, callbacks: InterstitialCallbacks?) {
        if (activity == null || callbacks == null) return
        // A config passed in wins and leaves the preload untouched. Otherwise the preload is used
        // once and cleared.
        val ad = config ?: preloaded.also { preloaded = null }
        // With no ad, the next step runs at once, so the flow never waits on a missing ad.
        if (ad == null) callbacks.onNextAction() else AdShowHelper.showAd(activity, InterstitialShowCallback(activity, ad, callbacks))
    }

    private companion object {
        /**
         * Preloads give up after 10 seconds.
         */
        const val PRELOAD_TIMEOUT_MILLIS = 10_000L
    }
}
