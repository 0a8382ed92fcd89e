/*
 * Supplies the second question screen's ad container, shimmer view and native config to
 * VslTemplate3QuestionActivity, which requests the native ad with them in its onCreate. The config
 * is read through a cast of the applied config to Template3Config, so getNativeConfig throws
 * ClassCastException if another config type was applied.
 */
package com.elrino.firstopen.vsltemplate3.question

import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.FirstOpenInitializer
import nativeres.R as NativeR
import resources.R
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config as Template3Config

class VslTemplate3Question2Activity: VslTemplate3QuestionActivity() {
    override fun getNativeAdView(): FrameLayout? = findViewById(R.id.nativeAdView)

    override fun getShimmerContainer(): ShimmerFrameLayout? = findViewById(NativeR.id.shimmer_container_native)

    override fun getNativeConfig(): NativeConfig? {
        // The cast requires the applied config to be a Template3Config.
        val config = FirstOpenInitializer.getConfig() as Template3Config
        return config.nativeQuestion2
    }
}
