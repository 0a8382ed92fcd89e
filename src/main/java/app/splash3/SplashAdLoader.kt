/*
 * Calls the activity's other-ad and banner loaders, then returns whatever loadAdFullScreen yields.
 */
package app.splash3

import com.elrino.firstopen.core.splash.FOCoreSplashActivity

suspend fun SplashAdLoader(activity: FOCoreSplashActivity): Any? {
    activity.loadAnotherAd()
    activity.loadBannerSplash()
    return activity.loadAdFullScreen()
}
