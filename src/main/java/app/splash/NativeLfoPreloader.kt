/*
 * Preloads the LFO1 native ad through the shared preloader, passing the two-floor preload key
 * first and the all-price key second.
 */
package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import app.ads.preload.NativePreloader
import kotlinx.coroutines.CoroutineScope

class NativeLfoPreloader(
    private val activity: VslTemplate3SplashActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        NativePreloader.preloadNativeWithFallback(activity, "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2", "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE")
    }
}
