package com.elrino.firstopen.vsltemplate3.question

import ad.preload.AdManager
import android.os.Bundle
import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.FirstOpenInitializer
import nativeres.R as NativeR
import app.config.FlagDefaults
import app.config.ShowQes2NativeFlag.INSTANCE as Show206Qes2Native
import com.elrino.firstopen.core.ads.AdShowHelper
import resources.R
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config as Template3Config

class VslTemplate3Question1Activity: VslTemplate3QuestionActivity() {
    override fun getNativeAdView(): FrameLayout? = findViewById(R.id.nativeAdView)

    override fun getShimmerContainer(): ShimmerFrameLayout? = findViewById(NativeR.id.shimmer_container_native)

    override fun getNativeConfig(): NativeConfig? {
        // Reads the applied config as a Template3Config, so the cast fails if any other config
        // type was applied.
        val config = FirstOpenInitializer.getConfig() as Template3Config
        return config.nativeQuestion1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When Show206Qes2Native is disabled, the screen stays as the base class set it up, with
        // no extra ad loader call or config check.
        if (!FlagDefaults.DEFAULT_FLAG.isEnabled(Show206Qes2Native)) return

        val adManager = AdManager.getInstance()

        // Past the flag gate, the second question screen's native is preloaded.
        val config = FirstOpenInitializer.getConfig() as Template3Config
        AdShowHelper.showNative(adManager, this, config.nativeQuestion2)
    }
}
