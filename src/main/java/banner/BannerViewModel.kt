package banner

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.c_2
import ads.banner.BannerAdController
import ads.banner.DualUnitBannerConfig
import app.ads.adunit.BannerAdUnitId
import app.ads.adunit.BannerSpec
import app.view.util.NativeRequestParams
import com.ads.control.ads.AdUnit
import com.elrino.firstopen.core.ads.AdUnitId
import t7.AdListenerBase

/**
 * The splash banner: a BannerAdController for the spec's units, shown in the view given. A spec
 * without units (BannerNone) loads nothing.
 */
class BannerViewModel(activity: ComponentActivity, spec: BannerSpec) {
    /**
     * Null for any spec that is not a BannerAdUnitId, so every method below then does nothing.
     */
    private val controller: BannerAdController? = (spec as? BannerAdUnitId)?.let {
        BannerAdController(activity, activity, configOf(it.adUnitId))
    }

    fun setContentView(view: FrameLayout) {
        controller?.container = view
    }

    /** Runs the action each time a banner loads. */
    fun registerAdListener(onLoaded: () -> Unit) {
        // Each call adds one more callback, so registering twice runs the action twice per load.
        controller?.addCallback(object : AdListenerBase() {
            override fun onAdLoaded() = onLoaded()
        })
    }

    fun requestAds(param: NativeRequestParams) {
        controller?.requestAds(param)
    }

    /**
     * A Triple is passed on as its low- and high-floor ids only, the same as a Double.
     */
    private fun configOf(adUnitId: AdUnitId): c_2 = when (adUnitId) {
        is AdUnitId.AdUnitIdSingle -> c_2(AdUnit.OnlyId(adUnitId.adUnitId))
        is AdUnitId.AdUnitIdDouble -> DualUnitBannerConfig(adUnitId.lowFloorAdUnitId, adUnitId.highFloorAdUnitId)
        is AdUnitId.AdUnitIdTriple -> DualUnitBannerConfig(adUnitId.lowFloorAdUnitId, adUnitId.highFloorAdUnitId)
    }
}
