package dispatch

import androidx.activity.ComponentActivity

/**
 * Hands a Back from a sub-screen to the activity that opened it.
 */
class BackDispatcher(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        // Goes through the dispatcher, so the activity's registered Back callbacks run before the
        // default Back.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
