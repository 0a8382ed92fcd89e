package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import app.preload2.NativePreloader
import ps.CoroutineScope
import kotlin.coroutines.Continuation

class NativeLfoPreloader(
    private val activity: VslTemplate3SplashActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The two-floor key is passed before the all-price key; changing the order changes which
        // slot each argument fills.
        NativePreloader.PRIMARY.preloadLfo1(activity, "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2", "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE")
    }
}
