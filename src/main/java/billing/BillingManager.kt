/*
 * Keeps one shared billing state: the Play Billing client, the product ids to query, the queried
 * product details split into one-time and subscription maps, and the owned purchases. The purchase
 * and connection listeners are built around this manager, so their callbacks act on it. Price
 * getters pick a details map by product type, where types 1 and 3 count as one-time. purchase
 * requires productList and billingClient to be set first. It looks up the details, launches the
 * Play purchase flow and turns the library's response code into a message.
 */
package billing

import android.app.Activity
import android.util.Log
import app.splash3.ViewPagerBridge
import billingui.ErrorLogger as UiErrorLogger
import callback.ErrorLogger
import com.android.billingclient.api.BillingClient as c_2
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails.PricingPhase as j_2
import com.android.billingclient.api.ProductDetails as l_2
import com.android.billingclient.api.QueryProductDetailsParams
import app.util.AppGlobals
import connection.BillingStateListener
import purchase.PurchasesListener
import resources.Attrs
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

class BillingManager {

    /**
     * Receives the error messages that purchase reports.
     */
    val errorHandler: ErrorLogger = ErrorLogger(this, 1)
    // the products queried as "subs" and as "inapp" (the splash fills both from the paywall config)
    @JvmField var listSubscriptionId = ArrayList<QueryProductDetailsParams.Product>()
    @JvmField var listINAPId = ArrayList<QueryProductDetailsParams.Product>()
    var errorLogger: UiErrorLogger? = null
    // the splash's wait for the purchase check (ViewPagerBridge.onSplashFinished), called once both queries answered
    @JvmField var productDetailsParams: ViewPagerBridge? = null
    var billingClient: c_2? = null
    /**
     * While this is null, purchase stops at once and reports "Billing error init".
     */
    var productList: ArrayList<String>? = null
    var ownedList: ArrayList<String>? = null
    /**
     * Each item pairs a product id with a type: purchase copies the type into purchaseState, and
     * hasOwnedProducts counts only type 1.
     */
    var purchaseItems: MutableList<PurchaseInfo> = ArrayList()
    val listeners: CopyOnWriteArraySet<Any> = CopyOnWriteArraySet()
    /**
     * Nullable, but starts as false.
     */
    var isConnected: Boolean? = false
    var pendingProductId = ""
    // both purchase queries (in-app and subscriptions) have answered
    val isReady: Boolean get() = purchaseInProgress && isRestoring
    /**
     * Set by purchase to the launched product's type, or 1 when no item matches.
     */
    var purchaseState = 0
    @JvmField var purchaseInProgress = false
    @JvmField var isRestoring = false
    /**
     * Backs both isPurchased and isAcknowledged, so the two always agree.
     */
    @JvmField var isAcknowledging = false
    var isReconnecting = false
    var billingInitialized = false
    // the paywall's listener for the outcome of a purchase flow
    var purchaseListener: PurchaseListener? = null

    /** The user owns a product: no ads, no paywall. */
    val isPurchased: Boolean get() = isAcknowledging
    val isAcknowledged: Boolean get() = isAcknowledging

    /**
     * Owned one-time purchases, kept one per product id by upsertOwnedPurchase.
     */
    val ownedPurchases = ArrayList<PurchaseInfo2>()
    /**
     * Filled by upsertPendingPurchase; any entry here makes hasOwnedProducts true.
     */
    val ownerIdInApp = ArrayList<PurchaseInfo2>()
    /**
     * Keyed by product id; purchase looks here before subscriptionDetails.
     */
    val inAppDetails = HashMap<String, l_2>()
    val subscriptionDetails = HashMap<String, l_2>()

    /**
     * Both listeners hold this manager, so their callbacks update this instance's state.
     */
    val purchasesUpdatedListener = PurchasesListener(this)
    val billingClientStateListener = BillingStateListener(this)

    // True when any subscription is owned (ownerIdInApp, where subscriptions are stored), or an owned in-app
    // purchase (ownedPurchases) matches a purchase item of type 1.
    fun hasOwnedProducts(): Boolean {
        val noSubscriptions = ownerIdInApp.isEmpty()
        var hasInAppProduct = false
        if (ownedPurchases.isNotEmpty()) {
            val productIds = purchaseItems.filter { it.type == 1 }.map { it.productId }
            for (item in ownedPurchases) {
                // A purchase can list several product ids; a match on any one counts. Example: an
                // owned purchase ["a","b"] with item ("b", type 1) gives true.
                if (item.productId.any { id -> productIds.contains(id) }) {
                    hasInAppProduct = true
                    break
                }
            }
        }
        return !noSubscriptions || hasInAppProduct
    }

    fun upsertOwnedPurchase(info: PurchaseInfo2, productId: String) {
        val products = ownedPurchases
        // Only the first entry listing productId is replaced; with no match, info is appended.
        for (item in products) {
            if (item.productId.contains(productId)) {
                // Returning right after the edit keeps the loop from advancing over the changed
                // list, which would throw ConcurrentModificationException.
                products.remove(item)
                products.add(info)
                return
            }
        }
        products.add(info)
    }

    /**
     * Same replace-or-append rule as upsertOwnedPurchase, applied to ownerIdInApp.
     */
    fun upsertPendingPurchase(info: PurchaseInfo2, productId: String) {
        val products = ownerIdInApp
        for (item in products) {
            if (item.productId.contains(productId)) {
                products.remove(item)
                products.add(info)
                return
            }
        }
        products.add(info)
    }

    /**
     * Prices come in micros, so 1.99 is returned as 1990000.0; an unknown key gives 0.0.
     */
    fun getPriceAmount(productType: Int, key: String): Double {
        val detailsMap = if (isPurchased(productType)) {
            inAppDetails
        } else {
            subscriptionDetails
        }

        val details: l_2? = detailsMap[key]
        return if (details == null) {
            0.0
        } else if (isPurchased(productType)) {
            // Throws if the one-time details carry no one-time offer.
            details.oneTimePurchaseOfferDetails!!.priceAmountMicros.toDouble()
        } else {
            // Subscriptions use the last offer, and from its pricing list the element at index 1
            // (or the only one); an empty offer list would throw.
            val offers = details.subscriptionOfferDetails!!
            val phases = offers[offers.size - 1].pricingPhases.pricingPhaseList
            val offerDetails = phases.getOrElse(1) { phases.last() }
            (offerDetails as j_2).priceAmountMicros.toDouble()
        }
    }

    /**
     * An unknown id returns an empty string.
     */
    fun getSubscriptionPrice(productId: String): String {
        val details = subscriptionDetails[productId] ?: return ""
        val offers = details.subscriptionOfferDetails!!
        val price = offers[offers.size - 1].pricingPhases.pricingPhaseList
        // The log shows the phase at index 1, but the last phase is returned; these differ only
        // when the list has three or more phases.
        Log.e("PurchaseEG", "getPriceSub: " + (price.getOrElse(1) { price.last() } as j_2).formattedPrice)
        return (price[price.size - 1] as j_2).formattedPrice
    }

    /**
     * Mirrors getPriceAmount, returning the price's ISO currency code instead, or an empty string
     * when no details exist.
     */
    fun getFormattedPrice(productType: Int, key: String): String {
        val detailsMap = if (isPurchased(productType)) {
            inAppDetails
        } else {
            subscriptionDetails
        }
        val details: l_2? = detailsMap[key]
        return if (details == null) {
            ""
        } else if (isPurchased(productType)) {
            details.oneTimePurchaseOfferDetails!!.priceCurrencyCode
        } else {
            val offers = details.subscriptionOfferDetails!!
            val phases = offers[offers.size - 1].pricingPhases.pricingPhaseList
            val offerDetails = phases.getOrElse(1) { phases.last() }
            (offerDetails as j_2).priceCurrencyCode
        }
    }

    /**
     * Returns a message for the caller; an empty string on an init failure, in test mode, or for
     * an unmapped response code.
     */
    fun purchase(activity: Activity, productId: String): String {
        if (productList == null) {
            errorHandler.onError("Billing error init")
            return ""
        }

        // One-time products first, then subscriptions (every plan but lifetime is a subscription).
        val productDetails = inAppDetails[productId] ?: subscriptionDetails[productId]
        var details: l_2? = productDetails
        // In test mode a dialog stands in for the real flow, before the missing-details check, so
        // it may receive null details.
        if (AppGlobals.testPurchase) {
            val dialog = BillingTestDialog(activity, 0)
            // Reads the theme's enableEdgeToEdge attribute, false when the theme does not set it.
            dialog.enableEdgeToEdge = dialog.context.theme.obtainStyledAttributes(
                intArrayOf(Attrs.enableEdgeToEdge)
            ).getBoolean(0, false)
            dialog.productDetails = details
            dialog.purchaseType = 1
            dialog.errorLogger = errorHandler
            dialog.show()
            return ""
        }

        if (details == null) {
            return "Not found item with id: " + productId
        }

        Log.d("PurchaseEG", "purchase: $details")
        // Recorded before the flow launches, even if launching then fails.
        pendingProductId = productId

        // Defaults to 1; the first item with the same id overrides it, e.g. ("pro", 2) gives 2.
        purchaseState = 1
        for (item in purchaseItems) {
            if (item.productId == productId) {
                purchaseState = item.type
                break
            }
        }

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
            setProductDetails(details)
            // A subscription is bought through its last offer, the one its price is read from; a
            // subscription without an offer token fails in build() with NullPointerException.
            val offers = details.subscriptionOfferDetails
            if (offers != null) {
                setOfferToken(offers[offers.size - 1].offerToken)
            }
        }.build()

        val builder = BillingFlowParams.newBuilder()
        builder.setProductDetailsParamsList(listOf(productDetailsParams))
        val client = billingClient
        // Throws if billingClient was never set. The code only says whether the flow launched; the
        // purchase's outcome comes later through the library's purchases-updated callback.
        val result = client!!.launchBillingFlow(activity, builder.build()).responseCode
        // Play Billing response codes; only 1, 2, 3 and 6 are also sent to errorHandler, and codes
        // such as 5 or 8 fall through to an empty string.
        when (result) {
            -3 -> return "Timeout"
            -2 -> return "Error processing request."
            -1 -> return "Play Store service is not connected now"
            // 0 means the purchase screen opened, not that a subscription was bought.
            0 -> return "Subscribed Successfully"
            1 -> {
                errorHandler.onError("Request Canceled")
                return "Request Canceled"
            }
            2 -> {
                errorHandler.onError("Network error.")
                return "Network Connection down"
            }
            3 -> {
                errorHandler.onError("Billing not supported for type of request")
                return "Billing not supported for type of request"
            }
            4 -> return "Item not available"
            6 -> {
                errorHandler.onError("Error completing request")
                return "Error completing request"
            }
            7 -> return "Selected item is already owned"
            else -> return ""
        }
    }

    companion object {
        /**
         * Types 1 and 3 are the one-time types; every other value is handled as a subscription.
         */
        fun isPurchased(i: Int): Boolean {
            return i == 1 || i == 3
        }

        /** The product type queried as "inapp" (else "subs"). */
        fun isInAppType(i: Int): Boolean = isPurchased(i)

        private var instance: BillingManager? = null

        /**
         * Creates the single shared manager lazily on first call and returns that same instance
         * afterwards.
         */
        fun getInstance(): BillingManager {
            if (instance == null) {
                instance = BillingManager()
            }
            return instance!!
        }
    }
}
