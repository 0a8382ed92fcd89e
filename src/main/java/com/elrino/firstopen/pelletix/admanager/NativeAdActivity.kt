/*
 * A full-screen activity that shows one native ad. It reads a NativeData parcel from the intent
 * extras and builds a request config that matches the kind of AdUnitId it carries. That config,
 * the preload key and the content and shimmer views are handed to a loader from NativeAdFactory.
 * The skip text appears after five seconds. onCloseCallback lives in the companion: the launcher
 * sets it before starting the activity, and onDestroy clears it.
 */
package com.elrino.firstopen.pelletix.admanager

import remotekeys.LayoutType
import app.view.util.NativeRequestParams
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.CoreFirstOpenActivity
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.NativeAdFactory
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import app.http.EditorHolder
import app.ads.config.HighFloorAdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import legal.LegalUrlConfig
import app.onboarding.ad.ClickActionListener
import prefs.ConfigManager
import ads.nativeflow.NativeAdRequest
import zaltano.photomanager.securegallery.R
import prefs.VslPrefsManager
import app.resources2.ViewResources
import kotlin.time.Duration.Companion.seconds

internal class NativeAdActivity : CoreFirstOpenActivity() {
    /**
     * Travels in the intent extras under the key "nativeData"; preloadKey goes to the loader's
     * setPreloadKey.
     */
    @Parcelize
    data class NativeData(
        val preloadKey: String,
        val adUnitId: AdUnitId,
    ) : Parcelable

    /**
     * The cast throws if the initializer holds a different config type; the returned layout is
     * always the same fixed resource.
     */
    override fun getLayoutRes(): Int =
        with(FirstOpenInitializer.getConfig() as VslTemplate4Config) {
            splashConfig
            R.layout.layout_native_full_spl
        }

    override fun getVslPrefsManager(): VslPrefsManager = ConfigManager
        .getPrefsManager()

    /**
     * Clearing the companion reference releases the closure and anything it captured once this
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        onCloseCallback = null
    }

    /**
     * An intent without extras or without the "nativeData" entry fails setup with a
     * NullPointerException.
     */
    override fun updateUI(savedInstanceState: Bundle?) {
        // bind data from intent
        val nativeData = intent.extras?.getParcelable<NativeData>("nativeData")
            ?: throw NullPointerException("Native data is required")

        // Runs on the lifecycle scope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val layoutId = with(FirstOpenInitializer.getConfig() as VslTemplate4Config) {
                splashConfig.nativeFullScreen.resolveLayoutId(LayoutType.LAYOUT_1)
            }

            // Single ids become a plain NativeAdRequest; Double passes the high- and low-floor
            // ids; Triple passes the high-floor and floor ids to HighFloorAdConfig.
            val adConfig = when (val adUnitId = nativeData.adUnitId) {
                is AdUnitId.AdUnitIdSingle -> NativeAdRequest(
                    layoutId,
                    adUnitId.adUnitId,
                    true,
                )

                is AdUnitId.AdUnitIdDouble -> HighFloorAdConfig(
                    adUnitId.highFloorAdUnitId,
                    adUnitId.lowFloorAdUnitId,
                    true,
                    layoutId,
                )

                is AdUnitId.AdUnitIdTriple -> HighFloorAdConfig(
                    adUnitId.highFloorAdUnitId,
                    adUnitId.floorAdUnitId,
                    true,
                    layoutId,
                )
            }
            // The content view, shimmer view and preload key are all set on the loader before
            // requestNativeAd starts loading.
            val adLoader = NativeAdFactory
                .createNativeAd(this@NativeAdActivity, this@NativeAdActivity, adConfig)
            adLoader.setNativeContentView(findViewById<FrameLayout>(ViewResources.nativeAdView))
            adLoader.setShimmerLayoutView(findViewById<ShimmerFrameLayout>(ViewResources.shimmerContainerNative))
            adLoader.setPreloadKey(nativeData.preloadKey, true)
            adLoader.requestNativeAd(NativeRequestParams.DEFAULT)
        }
        lifecycleScope.launch {
            // If the activity is destroyed within five seconds, the delay is cancelled and the
            // view is never touched.
            delay(5.seconds)
            findViewById<TextView>(ViewResources.txtSkipAd).visibility = View.VISIBLE
        }

        // Replaces whatever callback LegalUrlConfig held before with one bound to this activity.
        LegalUrlConfig.callback = EditorHolder(this, 10)

        findViewById<TextView>(ViewResources.txtSkipAd).setOnClickListener(ClickActionListener(this, 2))
    }

    companion object {
        /**
         * Only one callback is held at a time, so a second launch before the first screen closes
         * overwrites it.
         */
        var onCloseCallback: (() -> Unit)? = null
    }
}
