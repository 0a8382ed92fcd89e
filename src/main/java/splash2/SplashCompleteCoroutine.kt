/*
 * Returns at once unless the banner and inter ads have finished loading. Otherwise it holds the
 * splash until about three seconds after createdTime and logs splash_complete with the engagement
 * time. It then passes four SubScreenCallback objects, types 0 to 3, to checkShowSubScreen.
 */
package splash2

import android.support.v4.media.session.f_2
import androidx.core.os.bundleOf
import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import pelletix.config.FirstOpenInitializer
import kotlinx.coroutines.delay

/**
 * Once banner and inter ads are loaded, delays the show time, logs analytics, and transitions to the next screen
 */
internal suspend fun splashCompleteCoroutine(activity: VslTemplate4SplashActivity) {
    if (!activity.isBannerAndInterAdsLoadCompleted()) return

    val elapsed = System.currentTimeMillis() - activity.createdTime
    val delayMs = 3000L

    // Clamped to 0..3000 ms: if the activity was created 1200 ms ago it waits 1800 ms, and if it
    // was created 4000 ms ago it waits 0.
    val remaining = (delayMs - elapsed).let { if (it < 0L) 0L else it }.let { waited ->
        if (waited > 3000L) 3000L else waited
    }

    delay(remaining)

    FirstOpenInitializer.log("Show inter splash")

    // Measured after the delay, so the wait is included.
    val analyticsParams = bundleOf(
        "engagement_time" to System.currentTimeMillis() - activity.createdTime
    )
    f_2.a?.logEvent("splash_complete", analyticsParams)

    activity.checkShowSubScreen(
        SubScreenCallback(activity, screenType = 0),
        SubScreenCallback(activity, screenType = 1),
        SubScreenCallback(activity, screenType = 2),
        SubScreenCallback(activity, screenType = 3)
    )
}
