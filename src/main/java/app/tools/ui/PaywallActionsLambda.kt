/*
 * One composable lambda class serves three PaywallScreen entry points chosen by kind, all sharing
 * the billing state and the continue, continue-with-ad, terms and policy callbacks. The payload
 * field must hold a Modifier for kinds 0 and 1 and a Callback2 for every other kind.
 */
package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.view.util.PaywallScreen
import ha.BillingUiState
import ha.Callback2

class PaywallActionsLambda private constructor(
    val kind: Int,
    val payload: Any?,
    val viewModel: BillingUiState,
    val onContinue: Callback2,
    val onContinueWithAd: Callback2,
    val onOpenTerms: Callback2,
    val onOpenPolicy: Callback2
) : Function2<Composer, Int, Unit> {
    /**
     * Always builds kind 1, storing the modifier as the payload.
     */
    constructor(modifier: Modifier?, viewModel: BillingUiState, onContinue: Callback2, onContinueWithAd: Callback2, onOpenTerms: Callback2, onOpenPolicy: Callback2, changed: Int) : this(1, modifier, viewModel, onContinue, onContinueWithAd, onOpenTerms, onOpenPolicy)
    /**
     * The caller picks kind, so the payload type must match it, or the cast in invoke throws
     * ClassCastException.
     */
    constructor(viewModel: BillingUiState, payload: Any?, onContinue: Callback2, onContinueWithAd: Callback2, onOpenTerms: Callback2, onOpenPolicy: Callback2, changed: Int, kind: Int) : this(kind, payload, viewModel, onContinue, onContinueWithAd, onOpenTerms, onOpenPolicy)

    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                val it = updateChangedFlags(9)
                // Kind 0 draws PaywallContent with fixed changed flags of 9.
                PaywallScreen.PaywallContent(it, payload as Modifier?, onContinue, onContinueWithAd, onOpenTerms, onOpenPolicy, viewModel, composer)
            }
            1 -> {
                // Kind 1 draws MainContent with fixed changed flags of 65.
                val it = updateChangedFlags(65)
                PaywallScreen.MainContent(it, payload as Modifier?, onContinue, onContinueWithAd, onOpenTerms, onOpenPolicy, viewModel, composer)
            }

            else -> {
                val it = updateChangedFlags(9)
                // Every other kind passes the payload as the second ActionButtons argument; the
                // cast is non-nullable, so a null payload fails here.
                PaywallScreen.ActionButtons(viewModel, payload as Callback2, onContinue, onContinueWithAd, onOpenTerms, onOpenPolicy, composer, it)
            }
        }
    }
}
