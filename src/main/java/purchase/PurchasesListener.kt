package purchase

import android.util.Log
import billing.BillingManager
import billing.PurchaseInfo2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Play's answer to a purchase flow: stores the purchase as owned (in-app) or as a subscription,
 * recomputes the premium flag, consumes consumables, acknowledges what is unacknowledged, and tells
 * the paywall. (The same handler also stands, merged, in ad.views.Dispatcher.)
 */
class PurchasesListener(private val billingManager: BillingManager) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        Log.e("PurchaseEG", "onPurchasesUpdated code: " + billingResult.responseCode)
        // A null list with OK is handled like any other failure, so nothing is stored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
                // The manager's purchase state (the type of the product being bought) decides the store.
                if (BillingManager.isPurchased(billingManager.purchaseState)) {
                    // Every purchase in the list is stored under the same pendingProductId,
                    // whatever products it holds itself.
                    billingManager.upsertOwnedPurchase(PurchaseInfo2.from(purchase), billingManager.pendingProductId)
                } else {
                    billingManager.upsertPendingPurchase(PurchaseInfo2.from(purchase), billingManager.pendingProductId)
                }
                // Recomputed after each store, so it reflects the purchase just added.
                billingManager.isAcknowledging = billingManager.hasOwnedProducts()
                val client = billingManager.billingClient
                // Products of state 3 are consumed and never reported to the listener as a
                // success.
                if (billingManager.purchaseState == 3) {
                    // Consumable product: consume it so it can be bought again
                    val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // With no client, the consume is skipped silently.
                    client?.consumeAsync(params) { result, _ -> Log.d("PurchaseEG", "consume: " + result.responseCode) }
                } else {
                    billingManager.purchaseListener?.onPurchaseSuccess(purchase.orderId, purchase.originalJson)
                }
                // Play acknowledges only purchases in the purchased state, and it refunds ones
                // left unacknowledged for three days. Pending ones are skipped here.
                if (purchase.purchaseState != Purchase.PurchaseState.PENDING && !purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    client?.acknowledgePurchase(params) { result -> Log.d("PurchaseEG", "acknowledge: " + result.responseCode) }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Only a user cancel reaches the listener; other errors are only logged.
            billingManager.purchaseListener?.onUserCancel()
            Log.d("PurchaseEG", "onPurchasesUpdated:USER_CANCELED ")
        } else {
            Log.d("PurchaseEG", "onPurchasesUpdated:... ")
        }
    }
}
