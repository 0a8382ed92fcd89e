package com.elrino.firstopen.vsltemplate3.question

import ad.preload.AdManager
import android.os.Bundle
import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import firstopensdk.FirstOpenSdk
import nativeres.R as NativeR
import app.config2.RemoteKeys
import app.config2.Show206Qes2Native
import resources.R
import sdkconfig.ConfigAccess
import template3.Template3Config

class VslTemplate3Question1Activity: VslTemplate3QuestionActivity() {
    override fun getNativeAdView(): FrameLayout? = findViewById(R.id.nativeAdView)

    override fun getShimmerContainer(): ShimmerFrameLayout? = findViewById(NativeR.id.shimmer_container_native)

    override fun getNativeConfig(): NativeConfig {
        // Reads the SDK config as a Template3Config, so the cast fails if the SDK holds any other
        // config type. The method never returns normally and always ends by throwing.
        val config = FirstOpenSdk.instance.h() as Template3Config
        ConfigAccess.requireConfig(config)
        throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When Show206Qes2Native is disabled, the screen stays as the base class set it up, with
        // no extra ad loader call or config check.
        if (!RemoteKeys.helper.isEnabled(Show206Qes2Native)) return

        AdManager.instance.nativeAdLoader()

        // Past the flag gate, onCreate always throws after the config check, so an enabled
        // Show206Qes2Native means this activity cannot finish creating.
        val config = FirstOpenSdk.instance.h() as Template3Config
        ConfigAccess.requireConfig(config)
        throw NullPointerException()
    }
}
