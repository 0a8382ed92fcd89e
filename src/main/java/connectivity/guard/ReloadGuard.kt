/*
 * Base for per-Activity guards that decide whether loading and reloading may run. Construction
 * registers a GuardLifecycleObserver on the owner's lifecycle, and the atomic flags and
 * connectionState flow hold state that the observer and subclasses can read or change. Loading
 * needs the billing, config and network checks; reloading needs the config plus the user's flag.
 */
package connectivity.guard

import android.app.Activity
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import billing.BillingManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import observer.GuardLifecycleObserver

abstract class ReloadGuard(
    val activity: Activity,
    val lifecycleOwner: LifecycleOwner,
    val config: GuardConfig,
) {
    public val tag: String = activity.javaClass.simpleName
    val cancelled: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at ON_ANY until another event is written.
     */
    public val connectionState: MutableStateFlow<Lifecycle.Event> = MutableStateFlow(Lifecycle.Event.ON_ANY)
    val userEnableReload = AtomicBoolean(true)

    init {
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(GuardLifecycleObserver(this, 3))
    }

    fun isReloadAllowed(): Boolean {
        return config.isReloadEnabled() && userEnableReload.get()
    }

    fun canLoad(): Boolean {
        return isConfigEnabled() && isNetworkConnected()
    }

    fun isConfigEnabled(): Boolean {
        return !BillingManager.getInstance().isAcknowledging && config.isLoadEnabled()
    }

    fun isNetworkConnected(): Boolean {
        val activeNetworkInfo = try {
            val service = activity.getSystemService("connectivity")
            (service as ConnectivityManager).activeNetworkInfo
        } catch (e: Throwable) {
            // Any failure getting the service, such as a missing or differently typed one, becomes
            // null and so reads as disconnected.
            null
        }
        return activeNetworkInfo?.isConnected == true
    }

    fun logCancelled(message: String) {
        log("$message not execute because has called cancel()")
    }

    fun log(message: String) {
        // The tag is the subclass's class name and the text is prefixed with the activity's, so a
        // subclass Foo on MainActivity logs log("x") as tag Foo with text "MainActivity: x".
        val className = javaClass.simpleName
        Log.d(className, "$tag: $message")
    }

    fun setFlagUserEnableReload(enabled: Boolean) {
        userEnableReload.set(enabled)
        log("setFlagUserEnableReload($enabled)")
    }
}
