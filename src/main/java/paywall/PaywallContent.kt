/*
 * Builds the paywall screen as a full-size column with a weighted background area above a padded
 * body. Both parts take their look from the billing state's paywall holder. Its config supplies
 * the image link and, only when a store system is set, the overlay and body hex colors. Missing
 * values fall back to an empty link and to black. The close callback goes to the background, and
 * the other four callbacks pass unchanged to the body.
 */
package paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.billing.ui.Callback2
import app.theme.ScaleUtils
import app.view.util.BackgroundScreen
import app.view.util.MainContent
import app.view.util.parseHexColor
import billingui.BillingUiState

/**
 * The paywall's surface: a column holding the background image (with the close button) and the
 * paywall body.
 */
@Composable
fun PaywallContent(
    viewModel: BillingUiState,
    screenState: State<Boolean?>,
    onClose: Callback2,
    onContinue: Callback2,
    onContinueWithAd: Callback2,
    onOpenTerms: Callback2,
    onOpenPolicy: Callback2,
) {
    val themeBackground = MaterialTheme.colorScheme.background
    val rectangleShape = RectangleShape
    // Column node holding the background image and the paywall body
    Column(Modifier.fillMaxSize().background(themeBackground, rectangleShape)) {
        // weight(1f) is only available inside the Column scope, so it is built here; since the
        // body has no weight, the background area takes all the height the body leaves.
        val imageModifier = Modifier.weight(1.0f).fillMaxWidth()

        val holder = viewModel.payWallHolder
        // A missing config, image or link gives an empty link rather than null.
        val backgroundImage = holder.config?.image?.link ?: ""
        val store = holder.system
        // A null store, null config or null overlay string each give black; only a present overlay
        // string is parsed, so a store with no overlay also ends as black.
        val overlayColor: Color = if (store != null) {
            val overlay = holder.config?.getBackgroundOverlay(store)
            if (overlay != null) parseHexColor(overlay) else Color.Black
        } else {
            Color.Black
        }

        // A close state other than true keeps the close button hidden.
        val closeEnabled = screenState.value == true
        BackgroundScreen(backgroundImage, overlayColor, imageModifier, onClose, closeEnabled)

        // Same fallback chain as the overlay, applied to the body's background color.
        val backgroundColor: Color = if (store != null) {
            holder.config?.getBackgroundColor(store)?.let { parseHexColor(it) } ?: Color.Black
        } else {
            Color.Black
        }

        // The background comes before the scaled 23 dp horizontal padding, so the config color
        // also fills the padded edges.
        val bodyModifier = Modifier.background(backgroundColor, rectangleShape).fillMaxWidth()
            .padding(horizontal = ScaleUtils.scaleDp(23))
        // The body gets the state and every action except onClose, which is wired only to the
        // background.
        MainContent(bodyModifier, viewModel, onContinue, onContinueWithAd, onOpenTerms, onOpenPolicy)
    }
}
