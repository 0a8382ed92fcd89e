package com.elrino.firstopen.vsltemplate3.question

import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import firstopensdk.FirstOpenSdk
import nativeres.R as NativeR
import resources.R
import sdkconfig.ConfigAccess
import template3.Template3Config

class VslTemplate3Question2Activity: VslTemplate3QuestionActivity() {
    override fun getNativeAdView(): FrameLayout? = findViewById(R.id.nativeAdView)

    override fun getShimmerContainer(): ShimmerFrameLayout? = findViewById(NativeR.id.shimmer_container_native)

    override fun getNativeConfig(): NativeConfig {
        // The cast requires the SDK config to be a Template3Config. This getter always throws, so
        // any caller asking for the native config fails here.
        val config = FirstOpenSdk.instance.h() as Template3Config
        ConfigAccess.requireConfig(config)
        throw NullPointerException()
    }
}
