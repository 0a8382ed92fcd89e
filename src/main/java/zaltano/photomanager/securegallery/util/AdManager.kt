/*
 * Loads and shows two kinds of ads on the main looper: a native ad for an exit screen and a
 * rewarded ad. startExitNativeAdSequence walks adUnitsSequence in order, and both a load failure
 * and an expired per-attempt timer move on to the next unit. A loaded native ad is inflated into
 * the caller's FrameLayout and the shimmer placeholder is stopped; when no units are left, both
 * views are hidden. Rewarded ads follow a similar chain of up to three unit IDs with timeouts and
 * sit in rewardedAd until showRewardAd uses them. All progress is kept in fields of this singleton
 * and shared by every caller.
 */
package zaltano.photomanager.securegallery.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import zaltano.photomanager.securegallery.R

object AdManager {
    /**
     * Holds the native ad now shown, so it can be destroyed when a newer one replaces it or when
     * destroy() runs.
     */
    private var exitNativeAd: NativeAd? = null

    /**
     * Tried in order by currentAdAttemptIndex. A timeout of 0 arms no timer, so the first unit
     * moves on only when its load fails.
     */
    private val adUnitsSequence = listOf(
        AdUnit("YOUR_EXIT_NATIVE_AD_UNIT_ID_1",   0L),    // 1st try, bina timeout ke
        AdUnit("YOUR_EXIT_NATIVE_AD_UNIT_ID_2", 15000L), // 2nd try, 15 sec timeout
        AdUnit("YOUR_EXIT_NATIVE_AD_UNIT_ID_3", 20000L)  // 3rd try, 20 sec timeout
    )
    /**
     * Reset to 0 only by startExitNativeAdSequence and raised by timeouts or failures. A value
     * equal to the list size means every unit is spent.
     */
    private var currentAdAttemptIndex = 0

    /**
     * Registers the headline, body and call-to-action views with the NativeAdView and fills them.
     * A view that is not the expected AppCompat class is still registered but left unfilled.
     */
    private fun adViewExitNative(nativeAd: NativeAd, adView: NativeAdView) {
        val headlineView = adView.findViewById<View>(R.id.ad_headline)
        val bodyView = adView.findViewById<View>(R.id.ad_body)
        val ctaView = adView.findViewById<View>(R.id.ad_call_to_action)

        adView.headlineView = headlineView
        adView.bodyView = bodyView
        adView.callToActionView = ctaView

        (headlineView as? AppCompatTextView)?.text = nativeAd.headline
        (bodyView as? AppCompatTextView)?.text = nativeAd.body

        (ctaView as? AppCompatButton)?.apply {
            // INVISIBLE rather than GONE, so a missing call to action keeps its layout space.
            visibility = if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
            text = nativeAd.callToAction
        }

        // Assigned after the asset views are registered, so the ad binds to the views set above.
        adView.nativeAd = nativeAd
    }
    private fun showExitNativeAd(activity: Activity, flNative: FrameLayout, unifiedNativeAd: NativeAd) {
        // The ad has arrived, so the pending timer must not advance the sequence and load another
        // unit over it.
        currentAdLoadTimeoutRunnable?.let {
            adTimeoutHandler.removeCallbacks(it)
        }
        // Releases the earlier ad before the reference is replaced, so only one native ad is held.
        exitNativeAd?.destroy()
        exitNativeAd = unifiedNativeAd
        val view = activity.layoutInflater.inflate(R.layout.custom_size_native_admob_exit, null)
        val adView = view as NativeAdView
        adViewExitNative(unifiedNativeAd, adView)
        // Clearing first means repeated loads leave a single ad view. Visibility is set by
        // ExitNativeAdListener.onAdLoaded, not here.
        flNative.removeAllViews()
        flNative.addView(adView)
    }
    private fun advanceExitNativeAd(activity: Activity, flNative: FrameLayout, shimmerFrameLayout: ShimmerFrameLayout) {
        // Shared step for timeouts and failures. loadExitNativeAdSequential then tries the next
        // unit or hides the views once the index is past the last unit.
        currentAdAttemptIndex++
        loadExitNativeAdSequential(activity, flNative, shimmerFrameLayout)
    }
    private fun hideExitNativeAd(flNative: FrameLayout, shimmerFrameLayout: ShimmerFrameLayout) {
        flNative.visibility = View.GONE
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.visibility = View.GONE
    }

    /**
     * Cancels any pending exit-ad timer and releases the held native ad. Rewarded-ad state is left
     * as it is.
     */
    fun destroy() {
        currentAdLoadTimeoutRunnable?.let {
            adTimeoutHandler.removeCallbacks(it)
        }
        exitNativeAd?.destroy()
        exitNativeAd = null

    }
    private var rewardedAd: RewardedAd? = null
    /**
     * Set false when each rewarded request starts and true on load, so retryRewardAd does nothing
     * once an ad has arrived.
     */
    private var adLoadedRewardAd = false
    private val timeoutHandlerRewardAd = Handler(Looper.getMainLooper())
    private var timeoutRunnableRewardAd: Runnable? = null
    private var adUnitListRewardAd = listOf(
        "YOUR_REWARDED_AD_UNIT_ID_1",
        "YOUR_REWARDED_AD_UNIT_ID_2",
        "YOUR_REWARDED_AD_UNIT_ID_3"
    )
    /**
     * loadRewardedAd requests unit 0 without resetting this. After a failure or timeout it is
     * incremented, and a new request is made only while it stays below the list size.
     */
    private var currentAdIndexRewardAd = 0
    /**
     * Called by the app and again after each dismissed rewarded ad. The first attempt always gets
     * 15000 ms.
     */
    fun loadRewardedAd(activity: Activity) {
        requestAdWithTimeout(activity, adUnitListRewardAd[0], 15000L)
    }
    private fun requestAdWithTimeout(activity: Activity, adUnitId: String, timeoutMillis: Long) {
        adLoadedRewardAd = false
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            activity,
            adUnitId,
            adRequest,
            RewardedAdLoadCallback2(activity)
        )
        // The callback's removeCallbacks cancels whatever runnable is stored here, which is this
        // attempt's timer.
        timeoutRunnableRewardAd = Runnable { retryRewardAd(activity) }
        timeoutHandlerRewardAd.postDelayed(timeoutRunnableRewardAd!!, timeoutMillis)
    }

    class RewardedAdLoadCallback2(private val activity: Activity) : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            rewardedAd = ad
            adLoadedRewardAd = true
            // Stops the timer so retryRewardAd does not request another unit after a successful
            // load.
            timeoutHandlerRewardAd.removeCallbacks(timeoutRunnableRewardAd!!)
        }
        override fun onAdFailedToLoad(loadAdError: com.google.android.gms.ads.LoadAdError) {
            timeoutHandlerRewardAd.removeCallbacks(timeoutRunnableRewardAd!!)
            // adLoadedRewardAd is reset at each request, so this test normally passes for any
            // error code, not only NO_FILL.
            if (loadAdError.code == AdRequest.ERROR_CODE_NO_FILL || !adLoadedRewardAd) {
                currentAdIndexRewardAd++
                if (currentAdIndexRewardAd < adUnitListRewardAd.size) {
                    // Index 1 gets 15000 ms and index 2 gets 20000 ms, the same rule as
                    // retryRewardAd. From index 3 on, nothing is requested.
                    val nextTimeout = if (currentAdIndexRewardAd == 2) 20000L else 15000L
                    requestAdWithTimeout(
                        activity,
                        adUnitListRewardAd[currentAdIndexRewardAd],
                        nextTimeout
                    )
                }
            }
        }
    }

    /**
     * Runs when an attempt's timer expires. If nothing has loaded, it requests the next unit with
     * the same timeout rule as onAdFailedToLoad.
     */
    private fun retryRewardAd(activity: Activity) {
        if (!adLoadedRewardAd) {
            currentAdIndexRewardAd++
            if (currentAdIndexRewardAd < adUnitListRewardAd.size) {
                val timeout = if (currentAdIndexRewardAd == 2) 20000L else 15000L
                requestAdWithTimeout(
                    activity,
                    adUnitListRewardAd[currentAdIndexRewardAd],
                    timeout
                )
            }
        }
    }
    fun showRewardAd(activity: Activity, fullscreenRewardAd: RewardAdListener) {
        // With no ad loaded, the listener's showRewardAd is called at once, so the caller is never
        // left waiting.
        if (rewardedAd == null) {
            fullscreenRewardAd.showRewardAd()
            return
        }
        // The callback keeps the activity so that loadRewardedAd can fetch the next ad after
        // dismissal.
        rewardedAd?.fullScreenContentCallback = RewardFullScreenCallback(
            fullscreenRewardAd,
            activity
        )
        // The reward lambda is empty, so the listener hears only through the full-screen callback,
        // whether or not a reward was earned.
        rewardedAd?.show(activity) { }
    }
    class RewardFullScreenCallback(
        private val fullscreenRewardAd: RewardAdListener,
        private val activity: Activity
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            fullscreenRewardAd.showRewardAd()
            rewardedAd = null
            loadRewardedAd(activity)
        }

        /**
         * A failed show still lets the caller go on, but no new ad is requested here.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            fullscreenRewardAd.showRewardAd()
            rewardedAd = null
        }
        override fun onAdShowedFullScreenContent() {
            // Cleared as soon as the ad is on screen, so a second showRewardAd call during display
            // takes the no-ad path.
            rewardedAd = null
        }
    }
    class ExitNativeAdListener(
        private val activity: Activity,
        private val flNative: FrameLayout,
        private val shimmerFrameLayout: ShimmerFrameLayout
    ) : com.google.android.gms.ads.AdListener() {
        override fun onAdLoaded() {
            // Reveals the container 300 ms after load. showExitNativeAd, called from forNativeAd,
            // is what fills it.
            Handler(Looper.getMainLooper()).postDelayed(
                { showAdLayout(flNative, shimmerFrameLayout) },
                300L
            )
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // Cancels this attempt's timer before advancing, so the timer and the failure do not
            // both move the index.
            currentAdLoadTimeoutRunnable?.let { adTimeoutHandler.removeCallbacks(it) }
            advanceExitNativeAd(activity, flNative, shimmerFrameLayout)
        }
        companion object {
            private fun showAdLayout(flNative: FrameLayout, shimmerFrameLayout: ShimmerFrameLayout) {
                flNative.visibility = View.VISIBLE
                shimmerFrameLayout.stopShimmer()
                shimmerFrameLayout.visibility = View.GONE
            }
        }
    }
    /**
     * Restarts from the first unit on every call. Any earlier timer is removed by
     * loadExitNativeAdSequential.
     */
    fun startExitNativeAdSequence(activity: Activity, flNative: FrameLayout, shimmerFrameLayout: ShimmerFrameLayout) {
        currentAdAttemptIndex = 0
        loadExitNativeAdSequential(activity, flNative, shimmerFrameLayout)
    }
    /**
     * One handler and one runnable slot serve the whole exit sequence, so each attempt's timer
     * replaces the one before it.
     */
    private val adTimeoutHandler = Handler(Looper.getMainLooper())
    private var currentAdLoadTimeoutRunnable: Runnable? = null

    data class AdUnit(val unitId: String, val timeoutMillis: Long)

    private fun loadExitNativeAdSequential(
        activity: Activity,
        flNative: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        // Previous timeout runnable remove karna zaroori hai
        currentAdLoadTimeoutRunnable?.let { adTimeoutHandler.removeCallbacks(it) }

        /**
         * With three units, index 3 lands here. The views are hidden 300 ms later, the same delay
         * used on success.
         */
        if (currentAdAttemptIndex >= adUnitsSequence.size) {
            Handler(Looper.getMainLooper()).postDelayed(
                { hideExitNativeAd(flNative, shimmerFrameLayout) },
                300L
            )
            return
        }

        val current = adUnitsSequence[currentAdAttemptIndex]
        val adUnitId = current.unitId
        val timeout = current.timeoutMillis

        /**
         * Stored even when the timeout is zero and the runnable is never posted, so the field
         * always belongs to the current attempt.
         */
        currentAdLoadTimeoutRunnable = Runnable { advanceExitNativeAd(activity, flNative, shimmerFrameLayout) }
        if (timeout > 0L) {
            adTimeoutHandler.postDelayed(currentAdLoadTimeoutRunnable!!, timeout)
        }

        /**
         * A new AdLoader is built per attempt. Success goes through both forNativeAd and
         * ExitNativeAdListener.onAdLoaded, and failure goes through onAdFailedToLoad.
         */
        val adLoader = AdLoader.Builder(activity, adUnitId)
            .forNativeAd { unifiedNativeAd -> showExitNativeAd(activity, flNative, unifiedNativeAd) }
            .withAdListener(ExitNativeAdListener(activity, flNative, shimmerFrameLayout))
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

}
