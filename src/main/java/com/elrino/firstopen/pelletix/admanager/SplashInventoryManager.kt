/*
 * Picks and shows at most one full-screen or native ad during the splash flow, however often it is
 * called. showAd keeps the inventory's ads that are not yet shown and are available, then takes
 * the one with the highest priority. It records that ad in shownAds before handing it to the
 * native launcher, the app open flow or the interstitial helper. Every path that shows nothing
 * calls onAdFullScreenNextAction at once. The shared instance is created lazily on first access.
 */
package com.elrino.firstopen.pelletix.admanager

import ad.preload.AdManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ads.interstitial.InterstitialCallbacks
import ads.interstitial.InterstitialFlowAction
import ads.interstitial.InterstitialShowCallback
import com.elrino.firstopen.core.ads.AdShowHelper
import inventory.AdInventoryBase
import kotlinx.coroutines.launch
import appopen.AppOpenAdFlow

class SplashInventoryManager : AdInventoryBase(2) {

    /**
     * Together with shownAds this caps each instance at one selected ad, and so the shared
     * instance selects only once.
     */
    private val maxShowCount = 1 // Maximum number of times to show the ad
    private val shownAds = mutableSetOf<AdPlacement>() // Track which ads have been shown


    /**
     * When isShow is false the call returns without recording anything, so a later call can still
     * show an ad. The three local callbacks below do nothing, and only onAdFullScreenNextAction
     * carries the caller's continuation.
     */
    fun showAd(
        activity: AppCompatActivity,
        position: Position,
        isShow: Boolean,
        onAdFullScreenNextAction: () -> Unit
    ) {
        val onAdFullScreenImpression: () -> Unit = {
        }
        val onAdClick: () -> Unit = {}
        val onAdFullScreenClose: () -> Unit = {

        }

        if (!isShow) {
            onAdFullScreenNextAction()
            return
        }

        // Check if we've reached the maximum show count
        if (shownAds.size >= maxShowCount) {
            Log.d(
                "SplashInventoryManager",
                "Max show count reached (${shownAds.size}/${maxShowCount}), skipping ad show"
            )
            onAdFullScreenNextAction()
            return
        }

        Log.d("SplashInventoryManager", "Getting ad for position: ${position.name}")

        // Filter to get only eligible ads (not shown before and available)
        val eligibleAds = ads.filter { ad ->
            !shownAds.contains(ad)
        }.mapNotNull { ad ->
            val isAvailable = when (ad) {
                is NativePlacement -> {
                    val amz = AdManager.getInstance()
                    val available = amz.getPreloadedAds(ad.preloadKey).isNotEmpty()
                    Log.v(
                        "SplashInventoryManager",
                        "Native ad availability for key '${ad.preloadKey}': $available"
                    )
                    available
                }

                is AppOpenSplashAd -> {
                    Log.v(
                        "SplashInventoryManager",
                        "App Open ad availability for key '${ad.adUnitId}': checking..."
                    )
                    true
                }

                is InterstitialPlacement -> {
                    Log.v(
                        "SplashInventoryManager",
                        "Inter ad availability for key '${ad.adUnitId}': checking..."
                    )
                    true
                }

                else -> false
            }
            if (isAvailable) ad else null
        }

        // Get the ad with highest priority that hasn't been shown
        val selectedAd = eligibleAds.maxByOrNull { it.priority.value }

        if (selectedAd == null) {
            Log.e(
                "SplashInventoryManager",
                "No available ad found for position: ${position.name}"
            )
            onAdFullScreenNextAction()
            return
        }

        // Record that this ad is being shown
        shownAds.add(selectedAd)
        // The ad was already recorded as shown before any launch. So a native ad without an ad
        // unit id, or an interstitial with no ad, still uses up the single show.
        Log.i(
            "SplashInventoryManager",
            "Selected ad with priority ${selectedAd.priority} for position ${position.name}"
        )
        Log.d("SplashInventoryManager", "Current show count: ${shownAds.size}")
        when (selectedAd) {
            is NativePlacement -> {
                val adUnitId = selectedAd.adUnitId
                // Without an ad unit id there is nothing to launch, so the flow moves on
                // immediately.
                if (adUnitId == null) {
                    onAdFullScreenNextAction()
                } else {
                    NativeAdLauncher.launch(
                        context = activity,
                        preloadKey = selectedAd.preloadKey,
                        adUnitId = adUnitId,
                        onClose = onAdFullScreenNextAction
                    )
                }
            }

            is AppOpenSplashAd -> {
                // Showing runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed first.
                activity.lifecycleScope.launch {
                    AdShowHelper.showAppOpenAd(
                        activity, InterstitialFlowAction(
                            flow = AppOpenAdFlow(null),
                            activity = activity,
                            onAdClick = onAdClick,
                            onAdImpression = onAdFullScreenImpression,
                            onNextAction = onAdFullScreenNextAction,
                            onAdClose = onAdFullScreenClose
                        )
                    )
                }
            }

            is InterstitialPlacement -> {
                val ad = selectedAd.interstitialAd
                val interstitialAdResponse = InterstitialCallbacks(
                    onNextAction = onAdFullScreenNextAction,
                    onAdImpression = onAdFullScreenImpression,
                    onAdClicked = onAdClick,
                    activity = activity,
                    adResult = ad,
                    onAdClose = onAdFullScreenClose
                )
                // The elvis branch runs only when interstitialAd is null, because launch returns a
                // non-null Job; in that case no ad is shown and the flow continues.
                ad?.let { adData ->
                    activity.lifecycleScope.launch {
                        AdShowHelper.showAd(
                            activity,
                            InterstitialShowCallback(activity, adData, interstitialAdResponse)
                        )
                    }
                } ?: onAdFullScreenNextAction()
            }
        }
    }

    companion object {
        /**
         * lazy uses synchronized initialization by default, so concurrent first accesses all
         * receive the same SplashInventoryManager.
         */
        val instance: Lazy<SplashInventoryManager> = lazy {
            SplashInventoryManager()
        }
    }
}
