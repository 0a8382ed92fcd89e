package splash2

import com.elrino.firstopen.core.splash.FOCoreSplashActivity

/**
 * One of the splash ad's four events, handed to the splash: 0 click, 1 impression, 2 next
 * screen, 3 close.
 */
class SubScreenCallback(private val activity: FOCoreSplashActivity, private val screenType: Int) : () -> Unit {
    override fun invoke() {
        // Any screenType other than 0 to 2 counts as close.
        when (screenType) {
            0 -> activity.onAdFullScreenClick()
            1 -> activity.onAdFullScreenImpression()
            2 -> activity.onAdFullScreenNextAction()
            else -> activity.onAdFullScreenClose()
        }
    }
}
