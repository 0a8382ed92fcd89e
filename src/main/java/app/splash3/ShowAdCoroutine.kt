/*
 * Shows the full-screen ad and routes its four events through SplashCallback codes 2 to 5: click,
 * impression, next action and close.
 */
package app.splash3

import com.elrino.firstopen.core.splash.FOCoreSplashActivity

class ShowAdCoroutine(private val activity: FOCoreSplashActivity) {

    suspend fun run() {

        activity.showAdFullScreen(
            SplashCallback(activity, 2),
            SplashCallback(activity, 3),
            SplashCallback(activity, 4),
            SplashCallback(activity, 5)
        )
    }
}
