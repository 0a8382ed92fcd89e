/*
 * Routes ad events to the object selected by type, casting trackingObj to the class that type
 * expects. Type 0 expects a NativeAdController and type 1 a BannerAdController. Type 2 expects a
 * NativeAdFullScreenFragment, type 3 a VslTemplate4SplashActivity and type 4 a
 * FOCoreSplashActivity. Events with no branch for a given type are ignored.
 */
package ads.nativeflow

import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import app.onboarding4.NativeAdFullScreenFragment
import app.core2.AdErrorInfo
import t7.AdListenerBase
import pelletix.config.FirstOpenInitializer
import ads.banner.BannerAdController

/**
 * A trackingObj of a different class than its type expects makes the cast throw ClassCastException
 * when a matching event fires.
 */
class SwitchAdCallback(private val trackingObj: Any?, private val type: Int) : AdListenerBase() {
    override fun onAdFailedToShow(errorInfo: AdErrorInfo) {
        when (type) {
            2 -> (trackingObj as NativeAdFullScreenFragment).onFragmentSelected()
            // For type 3, a failure to show, an impression and a failed load all set
            // bannerAdLoaded to true.
            3 -> {
                FirstOpenInitializer.log("Native splash show failure")
                (trackingObj as VslTemplate4SplashActivity).bannerAdLoaded.set(true)
            }
            4 -> (trackingObj as FOCoreSplashActivity).onAdBannerFailedToShow()
            else -> {}
        }
    }

    override fun onAdImpression() {
        when (type) {
            // Impression time in milliseconds; NativeAdController reloads on resume only while
            // this is above 0.
            0 -> (trackingObj as NativeAdController).startTime = System.currentTimeMillis()
            1 -> (trackingObj as BannerAdController).startTime = System.currentTimeMillis()
            2 -> (trackingObj as NativeAdFullScreenFragment).onImpressionAd()
            3 -> {
                FirstOpenInitializer.log("Native splash impression")
                (trackingObj as VslTemplate4SplashActivity).bannerAdLoaded.set(true)
            }
            else -> {}
        }
    }

    override fun onAdLoaded() {
        when (type) {
            // Only type 4 reacts to a load; the other types ignore it.
            4 -> (trackingObj as FOCoreSplashActivity).onAdBannerLoaded()
            else -> {}
        }
    }

    override fun onAdFailedToLoad(errorInfo: AdErrorInfo) {
        when (type) {
            2 -> (trackingObj as NativeAdFullScreenFragment).onAdDismiss()
            3 -> (trackingObj as VslTemplate4SplashActivity).bannerAdLoaded.set(true)
            else -> {}
        }
    }
}
