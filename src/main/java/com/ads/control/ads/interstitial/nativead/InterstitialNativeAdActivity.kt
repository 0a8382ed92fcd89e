/*
 * Shows a stored native ad request full screen and keeps the screen open for at least five
 * seconds. onCreate reads a key from the intent, looks up the request and callback in
 * InterstitialNativeStore, binds a NativeAdController to the layout's views and starts loading.
 * The close icon shows while the ad state is loaded, and it always shows once a five-second
 * countdown ends. finish is gated on startTime, and only a call that passes the gate runs the
 * stored callback and removes it from the store.
 */
package com.ads.control.ads.interstitial.nativead

import app.ads2.AdsConfig
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ads.control.ads.Ads
import com.facebook.shimmer.ShimmerFrameLayout
import interstitial.InterstitialNativeStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.ceil
import ads.nativeflow.NativeAdController
import ads.nativeflow.NativeAdRequest
import h8.AdStateLoaded
import app.view.util.NativeRequestParams
import app.res2.ResIdsNative
import res.ResLayouts

/**
 * Full-screen activity that shows a native ad as an interstitial.
 *
 * A shimmer placeholder is shown while the ad loads, and the activity only finishes
 * once five seconds have passed since it was created.
 */
open class InterstitialNativeAdActivity : ComponentActivity() {

    /**
     * Throws IllegalArgumentException when the intent lacks the extra. The same key indexes both
     * store maps.
     */
    internal val adKey: String by lazy {
        requireNotNull(intent.getStringExtra(Ads.NATIVE_INTERSTITIAL_KEY))
    }
    /**
     * Reset in onCreate; finish measures the five seconds from it.
     */
    internal var startTime: Long = System.currentTimeMillis()
    /**
     * Null when the store has no entry for the key or the entry is not a NativeAdRequest.
     */
    private val nativeAd by lazy {
        InterstitialNativeStore.nativeAds[adKey] as? NativeAdRequest
    }

    final override fun finish() {
        // Seconds left of the five. After 4200 ms this is 0.8, which rounds up to 1 and blocks
        // closing. After 5000 ms or more it is zero or negative.
        val remainingTime = (5000L - (System.currentTimeMillis() - startTime)) / 1000F

        // Calls that arrive earlier return without finishing.
        if (ceil(remainingTime).toInt() <= DEFAULT_VALUE) {
            InterstitialNativeStore.callbacks[adKey]?.let { callback ->
                callback.onAdLoaded()
                callback.onAdClose()
            }
            super.finish()
            InterstitialNativeStore.callbacks.remove(adKey)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayouts.activity_interstitial_native)
        startTime = System.currentTimeMillis()

        val frAdsNativeInterstitial = findViewById<FrameLayout?>(ResIdsNative.frInterstitialNativeAds)
        val shmFakeAdsNative = findViewById<ShimmerFrameLayout?>(ResIdsNative.shimmer_container_native)
        val icCloseInterstitialNative = findViewById<View?>(ResIdsNative.iconInterstitialNativeClose)

        requireNotNull(frAdsNativeInterstitial) { "The view is required to display the interstitial native ad with id R.id.frInterstitialNativeAds" }
        requireNotNull(shmFakeAdsNative) { "The view is required to display the interstitial native ad with id R.id.shimmer_container_native" }
        requireNotNull(icCloseInterstitialNative) { "The view is required to display the interstitial native ad with id R.id.iconInterstitialNativeClose" }

        // With no stored request there is nothing to show. startTime is moved back past the
        // five-second gate so this finish call closes the activity.
        if (nativeAd == null) {
            startTime = System.currentTimeMillis() - 5000L
            finish()
            return
        }
        icCloseInterstitialNative.setOnClickListener { finish() }

        val controller = NativeAdController(this, this, nativeAd!!)

        controller.setPreloadKey(adKey, true)
        controller.setNativeContentView(frAdsNativeInterstitial)
        controller.setShimmerLayoutView(shmFakeAdsNative)

        // The icon follows the loaded state. distinctUntilChanged drops repeats, and leaving
        // AdStateLoaded hides the icon again, even after the countdown.
        controller.adState
            .map { it is AdStateLoaded }
            .distinctUntilChanged()
            .onEach { isLoaded ->
                findViewById<View>(ResIdsNative.iconInterstitialNativeClose).visibility =
                    if (isLoaded) View.VISIBLE else View.INVISIBLE
            }
            .launchIn(this.lifecycleScope)

        InterstitialNativeStore.callbacks[adKey]
            ?.let { controller.addCallback(it) }

        controller.requestNativeAd(NativeRequestParams.DEFAULT)

        this.lifecycleScope.launch {
            var currentValue: Float = 5000L / 1000F
            // Starting from 5.0, the loop waits through five one-second delays until the value
            // reaches 0. startTime was set before this launch, so at least 5000 ms have passed
            // when the loop ends, and a click then passes the gate in finish.
            while (ceil(currentValue).toInt() > DEFAULT_VALUE) {
                delay(1000L)
                currentValue--
            }

            findViewById<View>(ResIdsNative.iconInterstitialNativeClose).apply {
                visibility = View.VISIBLE
                setOnClickListener { finish() }
            }
        }
    }

    final override fun onStart() {
        super.onStart()
        // Marks a full-screen ad as showing while visible; onStop clears the flag.
        AdsConfig.getInstance().isFullScreenAdShowing = true
    }

    final override fun onStop() {
        super.onStop()
        AdsConfig.getInstance().isFullScreenAdShowing = false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
