package app.activity.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import billing.BillingManager
import com.elrino.billing.model.ToolsConfig
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.ToolUIEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The tools screen's state: its tools config (the loader publishes it into configFlow) and whether
 * the user owns premium; it takes the screen's events and navigation.
 */
class ToolViewModel : ViewModel() {

    /** Set by the config loader on the main thread; empty until then. */
    @JvmField
    val configFlow = MutableStateFlow(ToolsConfig())
    /**
     * Read-only view of configFlow for the screen to collect.
     */
    val toolsConfig: StateFlow<ToolsConfig> get() = configFlow

    val isPremium = MutableStateFlow(false)

    /**
     * Unlimited buffer, so trySend fails only on a closed channel, and events sent before the
     * screen collects are kept.
     */
    private val events = Channel<ToolUIEvent>(Channel.UNLIMITED)

    /** The events the screen acts on, each once. */
    val uiEvent = events.receiveAsFlow()

    fun handleEvent(event: ToolUIEvent) {
        // trySend does not suspend, so this can be called outside a coroutine.
        events.trySend(event)
    }

    /**
     * A tool or the banner tapped: a feature of the app goes back to the screen that opened the
     * tools with its direction; any other tool opens its link.
     */
    fun handleBack(activity: Activity, isFeature: Boolean?, direction: String) {
        // A null isFeature counts as false, so the direction is opened as a link.
        if (isFeature == true) {
            // The opener reads the direction from the "direction" extra, with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("direction", direction))
            activity.finish()
        } else {
            // A link no installed app can open throws, which runCatching drops, so the tap does
            // nothing.
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(direction))) }
        }
    }

    /** Takes the premium state from billing again, in the screen's scope. */
    fun handleRestore(scope: CoroutineScope) {
        scope.launch { isPremium.value = BillingManager.getInstance().isPurchased }
    }

    /** The premium icon: the paywall, as opened from home. */
    fun navToVipDetail1(activity: Activity) {
        activity.startActivity(Intent(activity, VslBillingActivity::class.java).putExtra("source", "home"))
    }

    /** The setting icon: the paywall, as opened from the settings. */
    fun navToVipDetail2(activity: Activity) {
        activity.startActivity(Intent(activity, VslBillingActivity::class.java).putExtra("source", "setting"))
    }
}
