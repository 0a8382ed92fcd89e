/*
 * When error display is requested, compares the billing view model's current message with a fixed
 * set of known error texts. On a match, it shows a generic error toast and then clears the second
 * field of the message state.
 */
package app.billing.ui

import android.widget.Toast
import app.billing.state.MessageResult
import com.elrino.billing.R
import com.elrino.billing.ui.VslBillingActivity
import kotlinx.coroutines.flow.update

internal class BillingErrorCollector(
    private val activity: VslBillingActivity
) {
    suspend fun collect(shouldShowError: Boolean) {
        if (shouldShowError) {
            val vm = activity.viewModel
            val message = vm.messageState.value.messageResult
            // contains() catches messages that have an item id appended after the prefix, while
            // the list needs an exact match.
            if (message.contains("Not found item with id: ") || message in listOf(
                    "Billing test",
                    "Can't found offer for this subscription!",
                    "",
                    "Product ID invalid"
                )
            ) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.vsl_billing_error),
                    Toast.LENGTH_SHORT
                ).show()
                // Keeps the message text but sets the other field to null.
                vm.messageState.update {
                    MessageResult(it.messageResult, null)
                }
            }
        }
    }
}
