/*
 * Turns one integer code into one splash action, so a single callable class can serve every ad
 * event slot. Codes 2 and 6 report a click, 3 and 7 an impression, 5 a close, while 0, 4, 8 and
 * any unknown code move on to the next action. Code 1 instead builds a banner helper from the
 * activity's splash banner type, returning null when there is no banner.
 */
package app.splash3

import banner.AdBanner
import banner.NoBanner
import bannerads.BannerAdHelper
import bannerads.DoubleBannerConfig
import com.ads.control.ads.AdUnit
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.splash.FOCoreSplashActivity

class SplashCallback(
    val activity: FOCoreSplashActivity,
    val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> activity.onAdFullScreenNextAction()
            1 -> {
                val bannerType = activity.getSplashBannerType()
                // Any banner type other than NoBanner has to be an AdBanner, or the cast throws.
                if (bannerType !is NoBanner) {
                    // A double id feeds both of its ids into DoubleBannerConfig, b before a; any
                    // other id kind throws.
                    val bannerConfig = when (val adUnitId = (bannerType as AdBanner).adUnitId) {
                        is AdUnitId.AdUnitIdDouble -> {
                            DoubleBannerConfig(adUnitId.b, adUnitId.a)
                        }
                        is AdUnitId.AdUnitIdSingle -> {
                            // A single id is wrapped as AdUnit.OnlyId.
                            androidx.recyclerview.widget.c_2(AdUnit.OnlyId(adUnitId.a))
                        }
                        else -> throw Throwable("The ad unit id quantity does not match, please check again!")
                    }

                    if (bannerConfig != null) {
                        BannerAdHelper(activity, activity, bannerConfig)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            // Unlike code 1, these codes return whatever the activity's handler returns.
            2 -> activity.onAdFullScreenClick()
            3 -> activity.onAdFullScreenImpression()
            4 -> activity.onAdFullScreenNextAction()
            5 -> activity.onAdFullScreenClose()
            6 -> activity.onAdFullScreenClick()
            7 -> activity.onAdFullScreenImpression()
            8 -> activity.onAdFullScreenNextAction()
            else -> activity.onAdFullScreenNextAction()
        }
    }
}
