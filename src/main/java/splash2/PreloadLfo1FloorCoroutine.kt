/*
 * Passes the splash activity, then the LFO1 2FLOOR and 2FLOOR_1 keys, to
 * preloadNativeWithFallback.
 */
package splash2

import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import app.ads.preload.NativePreloader

private suspend fun preloadLfo1FloorCoroutine(activity: VslTemplate4SplashActivity) {
    NativePreloader.preloadNativeWithFallback(
        activity,
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1"
    )
}
