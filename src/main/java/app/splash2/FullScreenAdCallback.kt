package app.splash2

import com.elrino.firstopen.vsltemplate1.splash.VslFOSplashActivity

/**
 * Template 1's full-screen ad callbacks, chosen by index: 0 click, 1 impression, 2 next action,
 * 3 close.
 */
class FullScreenAdCallback(
    private val activity: VslFOSplashActivity,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> activity.onAdFullScreenClick()
            1 -> activity.onAdFullScreenImpression()
            2 -> activity.onAdFullScreenNextAction()
            else -> activity.onAdFullScreenClose()
        }
    }
}
