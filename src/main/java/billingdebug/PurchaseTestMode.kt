package billingdebug

/**
 * Adds Google's static test product to the splash's product list; off unless a test turns it on.
 */
object PurchaseTestMode {
    /**
     * Process-wide, so a test that turns it on must turn it off again.
     */
    var enabled = false
}
