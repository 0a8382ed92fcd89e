package billing

/**
 * A product the paywall offers: its Play product id, its trial offer id ("" when none), and its
 * type (1 lifetime in-app, 2 subscription, 3 consumable in-app).
 */
data class PurchaseInfo(val productId: String, val trialId: String, val type: Int)
