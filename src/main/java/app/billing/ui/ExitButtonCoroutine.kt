/*
 * Decides whether the paywall exit button is visible by writing true or false into the state flow
 * held in params.model, after an optional delay.
 */
package app.billing.ui

import ad.views.PagerSupportParams
import com.elrino.billing.model.VslPayWallConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration.Companion.seconds

internal class ExitButtonCoroutine(
    private val params: PagerSupportParams
) {
    suspend fun execute() {
        // If there is no paywall config or no exit-button section, the button is shown
        // immediately.
        if ((params.params as VslPayWallConfig?)?.exitButton == null) {
            (params.model as MutableStateFlow<Boolean?>).value = true
            return
        }
        val config = params.params as VslPayWallConfig? ?: return
        val exitButton = config.exitButton ?: return
        // A null or false enable flag hides the button without any delay.
        if (exitButton.enableExitButton != true) {
            (params.model as MutableStateFlow<Boolean?>).value = false
            return
        }
        // A null delay means no wait; a delay of 3 shows the button after three seconds. If the
        // caller's scope is cancelled during the delay, the button is never shown.
        val exitDelay = exitButton.exitButtonDelay?.seconds ?: 0.seconds
        delay(exitDelay)
        (params.model as MutableStateFlow<Boolean?>).value = true
    }
}
