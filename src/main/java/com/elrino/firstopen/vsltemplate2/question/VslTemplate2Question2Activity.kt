/*
 * Second question screen, which gives the base class the nativeQuestion2 config and the same
 * shimmer and ad-view lookups as question one, with no flag-driven ads of its own.
 */
package com.elrino.firstopen.vsltemplate2.question

import app.res2.ResIdsNative
import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.FirstOpenInitializer
import app.resources2.ViewResources

class VslTemplate2Question2Activity : VslTemplate2QuestionActivity() {
    /**
     * The getter re-reads the config on each access, but the base class reads it only once,
     * through its lazy nativeAdHelper.
     */
    override val nativeConfig: NativeConfig?
        get() = (FirstOpenInitializer.getConfig() as VslTemplate2Config).nativeQuestion2

    override val shimmerContainer: ShimmerFrameLayout?
        get() = findViewById(ResIdsNative.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?

    override val nativeAdView: FrameLayout?
        get() = findViewById(ViewResources.nativeAdView)
}
