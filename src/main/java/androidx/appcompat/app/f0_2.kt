package androidx.appcompat.app

import android.content.Context
import android.os.Bundle
import android.util.Log
import config.SystemConfig

/**
 * The first-open SDK's entry object (not an AppCompat class; the build moved it into this
 * package): it hands the user over to the app's next screen once the first-open flow ends.
 */
abstract class f0_2 {
    /** The app's next screen (its main screen), registered by the template's splash. */
    var splashCallback: ((Context, Bundle?) -> Unit)? = null

    /** Ends the first-open flow and opens the app's next screen with these extras. */
    open fun onInitialize(context: Context, bundle: Bundle?) {
        // With no callback registered this does nothing, and the user stays on the current screen.
        splashCallback?.invoke(context, bundle)
    }

    /**
     * Does nothing here; subclasses override it to receive the config.
     */
    open fun v(systemConfig: SystemConfig) {
    }

    fun log(message: String) {
        Log.d("FirstOpenSDK", message)
    }
}
