package billing

/** Told how a purchase flow that the app started ended. */
interface PurchaseListener {
    /**
     * orderId may be null. originalJson is never null.
     */
    fun onPurchaseSuccess(orderId: String?, originalJson: String)

    fun onUserCancel()
}
