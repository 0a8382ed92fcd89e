/*
 * Passes the splash activity, then the OB1 2FLOOR and 2FLOOR_1 keys, to showSingleOnboardingAd.
 */
package splash2

import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import app.adconfig.OnboardingAdHelper

private suspend fun preloadOb1FloorCoroutine(activity: VslTemplate4SplashActivity) {
    OnboardingAdHelper.showSingleOnboardingAd(
        activity,
        "PRELOAD_KEY_NATIVE_OB1_2FLOOR",
        "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1"
    )
}
