/*
 * Routes the billing client's setup result into the billing manager's state. On an OK setup with a
 * client, it marks the manager connected and rebuilds the product id list from the purchase items.
 * It then starts detail queries that fill the in-app and subscription detail maps, and purchase
 * queries for both product types. Each purchase query is answered by a PurchaseResponseListener
 * whose second argument is 0 for in-app products and 1 for subscriptions.
 */
package connection

import billing.BillingManager
import billing.PurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The billing connection: once Play answers, loads the details of the paywall's products and checks
 * what the user owns. Without Play billing both checks finish at once with nothing owned.
 */
class BillingStateListener(private val billingManager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val client = billingManager.billingClient
        // A missing client is treated like a failed setup, and the two listeners are handed the
        // setup's own result together with an empty list.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || client == null) {
            billingManager.isConnected = false
            PurchaseResponseListener(billingManager, 0).onQueryPurchasesResponse(billingResult, emptyList<Any>())
            PurchaseResponseListener(billingManager, 1).onQueryPurchasesResponse(billingResult, emptyList<Any>())
            return
        }
        billingManager.isConnected = true
        // Replaced with a fresh list on every successful setup, so a reconnect rebuilds it from
        // purchaseItems instead of adding to it.
        billingManager.productList = ArrayList(billingManager.purchaseItems.map { it.productId })
        // Detail and purchase queries all run asynchronously with no ordering between them, so the
        // detail maps may still be empty when purchase responses arrive.
        queryDetails(client, billingManager.listINAPId, billingManager.inAppDetails)
        queryDetails(client, billingManager.listSubscriptionId, billingManager.subscriptionDetails)
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            PurchaseResponseListener(billingManager, 0)
        )
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            PurchaseResponseListener(billingManager, 1)
        )
    }

    private fun queryDetails(client: BillingClient, products: List<QueryProductDetailsParams.Product>, into: HashMap<String, ProductDetails>) {
        // An empty id list starts no query and leaves the map as it was.
        if (products.isEmpty()) return
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // The callback runs later; a non-OK response leaves the map untouched, and an OK one
        // overwrites any entry with the same product id.
        client.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                for (details in list) into[details.productId] = details
            }
        }
    }

    /**
     * Only the flag changes here; no reconnect is started.
     */
    override fun onBillingServiceDisconnected() {
        billingManager.isConnected = false
    }
}
