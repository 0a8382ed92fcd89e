package splash2

import android.view.View
import android.widget.TextView
import com.elrino.firstopen.pelletix.splash.VslNativeSplashFullScrActivity
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.NativeExitButtonDelay
import app.resources2.ViewResources
import kotlinx.coroutines.delay

/**
 * Delays then shows the skip-ad text view after fetching the exit delay from remote config
 */
internal suspend fun skipAdDelayCoroutine(activity: VslNativeSplashFullScrActivity) {
    val remoteConfigCache = AdConfigKeys.defaults

    // A negative remote value falls back to five seconds; zero shows the text at once.
    val delaySeconds = if (remoteConfigCache.readLong(NativeExitButtonDelay.INSTANCE) < 0L) 5L else remoteConfigCache.readLong(NativeExitButtonDelay.INSTANCE)
    // The value is in seconds, so 5 becomes a 5000 ms wait.
    delay(delaySeconds * 1000L)

    // The text view is only shown here, never hidden again.
    activity.findViewById<TextView>(ViewResources.txtSkipAd).visibility = View.VISIBLE
}
