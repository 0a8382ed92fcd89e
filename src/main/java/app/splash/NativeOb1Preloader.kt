package app.splash

import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import ad.preload.AdManager
import app.adconfig.NativeAdConfigs
import com.elrino.firstopen.core.ads.AdShowHelper
import kotlinx.coroutines.CoroutineScope

class NativeOb1Preloader(
    private val activity: VslTemplate3SplashActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The two-floor key comes first and the all-price key second, matching the fallback call's
        // parameter order.
        // The all-price native loads only when the two-floor preload finishes with none.
        AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2"))
        if (AdManager.getInstance().awaitPreload("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") == null) {
            AdShowHelper.showNative(AdManager.getInstance(), activity, NativeAdConfigs.configForPreloadKey("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE"))
        }
    }
}
