/*
 * Passes the splash activity, then the OB1 2FLOOR_2 and ALL_PRICE keys, to showSingleOnboardingAd.
 */
package splash2

import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import app.adconfig.OnboardingAdHelper

private suspend fun preloadOb1PriceCoroutine(activity: VslTemplate4SplashActivity) {
    OnboardingAdHelper.showSingleOnboardingAd(
        activity,
        "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2",
        "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE"
    )
}
