/*
 * Runs the splash start-up in order: remote config and lazy tasks are awaited, showAdTask is
 * started before or after adLoadTask as splashLoadAdWithRemoteConfig decides, and its result is
 * then awaited under a configured timeout. A null or timed-out result falls back to
 * showAdFromInventory, and a result present afterwards triggers onAdFullScreenLoaded and possibly
 * checkShowSubScreen.
 */
package app.splash3

import android.util.Log
import app.ads.adunit.SplashFullScreenNone
import app.ads.adunit.SplashLoadAdWithRemoteConfig
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.TimeoutAfterSplashAds
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

suspend fun SplashFlow(activity: FOCoreSplashActivity) {
    val startedAt = System.currentTimeMillis()
    activity.remoteConfigTask.await()
    activity.lazyAdTask.await()
    if (activity.splashLoadAdWithRemoteConfig == SplashLoadAdWithRemoteConfig.SAME_TIME) {
        Log.d("FirstOpenSDK", "Start load ad splash same time before fetch remote")
        activity.showAdTask.start()
    }
    activity.adLoadTask.await()
    activity.afterFetchRemote()
    // This is the exact opposite of the earlier check, so showAdTask is always started at one of
    // the two points and never skipped.
    if (activity.splashLoadAdWithRemoteConfig != SplashLoadAdWithRemoteConfig.SAME_TIME) {
        Log.d("FirstOpenSDK", "Start load ad splash after fetch remote")
        activity.showAdTask.start()
    }
    val timeoutSecs =
        AdConfigKeys.defaults.readLong(TimeoutAfterSplashAds.INSTANCE)
    if (activity.splashFullScreenType == SplashFullScreenNone) {
        activity.onAdFullScreenFailedToLoad()
    } else {
        try {
            activity.loadedAdResult =
                withTimeout(timeoutSecs.seconds) { activity.showAdTask.await() as AdResult? }
            Log.d("FirstOpenSDK", "Complete load ad splash ${activity.loadedAdResult}")
        } catch (timeout: TimeoutCancellationException) {
            Log.d("FirstOpenSDK", "Timeout loading splash ads after ${timeoutSecs}s")
            activity.loadedAdResult = null
        }
        // Covers both a timeout and a null result; loadedAdResult is read again below, after this
        // call.
        if (activity.loadedAdResult == null) activity.showAdFromInventory(startedAt)
    }
    if (activity.loadedAdResult != null) activity.onAdFullScreenLoaded()
    if (activity.loadedAdResult != null && activity.autoShowSplashFullScreenTypeWhenReady()) {
        // Keeps the splash on screen for at least 3 seconds since the start.
        val elapsed = System.currentTimeMillis() - startedAt
        val minMs = 3000L
        // For example, 1200 ms elapsed leaves 1800 ms to wait, while 4500 ms elapsed clamps to 0.
        val remaining = if (minMs - elapsed < 0L) 0L else minMs - elapsed
        delay(if (remaining <= minMs) remaining else minMs)
        activity.checkShowSubScreen(
            SplashCallback(activity, 6),
            SplashCallback(activity, 7),
            SplashCallback(activity, 8),
            SplashCallback(activity, 9),
        )
    }
}
