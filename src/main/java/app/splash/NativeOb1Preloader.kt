package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import app.preload2.NativePreloader
import ps.CoroutineScope
import kotlin.coroutines.Continuation

class NativeOb1Preloader(
    private val activity: VslTemplate3SplashActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The two-floor key comes first and the all-price key second, matching the fallback call's
        // parameter order.
        NativePreloader.SHARED.preloadWithFallback(activity, "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2", "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
    }
}
