/*
 * Passes the splash activity, then the OB_FULL_SCR 2FLOOR and 2FLOOR_1 keys, to the double
 * variant, showDoubleOnboardingAd.
 */
package splash2

import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import app.adconfig.OnboardingAdHelper

private suspend fun preloadObFullScrFloorCoroutine(activity: VslTemplate4SplashActivity) {
    OnboardingAdHelper.showDoubleOnboardingAd(
        activity,
        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR",
        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
    )
}
