package recovery

import android.app.Activity
import android.content.Intent

/**
 * A first-open screen started without the template config (the process was restarted on it)
 * starts the app again from its launcher, whose splash applies the config.
 */
object FirstOpenRecovery {
    fun recover(activity: Activity) {
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            // CLEAR_TASK removes the task this screen is in, so the relaunch starts from the
            // splash alone.
            activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        // Finished even when the package has no launch intent.
        activity.finish()
    }
}
