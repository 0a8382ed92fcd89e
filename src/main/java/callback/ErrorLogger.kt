package callback

import billing.BillingManager

/** Billing's error report: handed on to the screen that listens (BillingManager.errorLogger). */
class ErrorLogger(private val owner: BillingManager, private val kind: Int) {
    fun onError(message: String) {
        // Nothing happens when BillingManager has no errorLogger.
        owner.errorLogger?.onError(message)
    }
}
