/*
 * Passes the splash activity, then the LFO1 2FLOOR_2 and ALL_PRICE keys, to
 * preloadNativeWithFallback.
 */
package splash2

import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import app.ads.preload.NativePreloader

private suspend fun preloadLfo1PriceCoroutine(activity: VslTemplate4SplashActivity) {
    NativePreloader.preloadNativeWithFallback(
        activity,
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",
        "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE"
    )
}
