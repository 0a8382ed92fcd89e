/*
 * Composable lambda that draws PaywallScreen.Footer with the billing state, modifier, and terms
 * and policy callbacks, sending the captured changed value with its lowest bit set through
 * updateChangedFlags.
 */
package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.view.util.PaywallScreen
import ha.BillingUiState
import ha.Callback2

class PaywallFooterLambda(
    val viewModel: BillingUiState,
    val modifier: Modifier?,
    val onOpenTerms: Callback2,
    val onOpenPolicy: Callback2,
    val changed: Int
) : Function2<Composer, Int, Unit> {
override fun invoke(composer: Composer, flags: Int) {
val it = updateChangedFlags(changed or 1)
PaywallScreen.Footer(viewModel, modifier, onOpenTerms, onOpenPolicy, composer, it)
}
}
