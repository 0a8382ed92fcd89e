package billingui

import android.content.Context
import android.util.Log

/** The paywall's sink for billing errors: each is logged under the billing screen's tag. */
class ErrorLogger(private val context: Context) {
    fun onError(message: String) {
        // Tagged VslBilling, with the context's class name before the message.
        Log.e("VslBilling", context.javaClass.simpleName + ": " + message)
    }
}
