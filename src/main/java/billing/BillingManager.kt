package billing

import android.app.Activity
import android.util.Log
import app.splash3.ViewPagerBridge
import builders.FlowParamsBuilder
import builders.ProductParamsBuilder
import callback.ErrorLogger
import com.android.billingclient.api.c_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.z_2
import app.util.AppGlobals
import connection.BillingStateListener
import immutables.FrozenList
import lists.ListHelper
import purchase.PurchasesListener
import resources.Attrs
import support.ArrayChecks
import text.TextHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Process-wide billing state: owned subscriptions and in-app purchases, cached product details,
 * and the purchase flow launch.
 */
class BillingManager {

    val errorHandler: ErrorLogger = ErrorLogger(this, 1)
    var subscribedProducts: ArrayList<PurchaseInfo2>? = null
    var inAppProducts: ArrayList<String>? = null
    var errorCallback: ErrorLogger? = null
    var productDetailsParams: ViewPagerBridge? = null
    var billingClient: c_2? = null
    var productList: ArrayList<String>? = null
    var ownedList: ArrayList<String>? = null
    var purchaseItems: MutableList<PurchaseInfo> = ArrayList()
    val listeners: CopyOnWriteArraySet<Any> = CopyOnWriteArraySet()
    var isConnected: Boolean? = false
    var pendingProductId = ""
    var isReady = false
    var purchaseState = 0
    var purchaseInProgress = false
    var isRestoring = false
    var isAcknowledging = false
    var isReconnecting = false

    val ownedPurchases = ArrayList<PurchaseInfo2>()
    val ownerIdInApp = ArrayList<PurchaseInfo2>()
    val inAppDetails = HashMap<String, l_2>()
    val subscriptionDetails = HashMap<String, l_2>()

    val purchasesUpdatedListener = PurchasesListener(this)
    val billingStateListener = BillingStateListener(this)

    // True when any subscription is owned, or an owned in-app purchase matches a purchase item of type 1.
    fun hasOwnedProducts(): Boolean {
        val noSubscriptions = ownedPurchases.isEmpty()
        var hasInAppProduct = false
        if (ownerIdInApp.isNotEmpty()) {
            val productIds = purchaseItems.filter { it.type == 1 }.map { it.productId }
            for (item in ownerIdInApp) {
                if (item.productId.any { id -> productIds.contains(id) }) {
                    hasInAppProduct = true
                    break
                }
            }
        }
        return !noSubscriptions || hasInAppProduct
    }

    /**
     * Replaces the first owned subscription whose product ids contain productId, else appends; at
     * most one entry is swapped per call.
     */
    fun upsertOwnedPurchase(info: PurchaseInfo2, productId: String) {
        val products = ownedPurchases
        for (item in products) {
            if (item.productId.contains(productId)) {
                // Removing inside the for loop is only tolerated because the method returns right
                // after; continuing the loop would throw ConcurrentModificationException.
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
     * Types 1 and 3 read the in-app details map, any other type the subscription map; a missing
     * key yields 0.0.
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
            details.a().b.toDouble()
        } else {
            // Subscriptions use the last offer, and from its pricing list the element
            // ListHelper.item picks with index 1; an empty offer list would throw.
            val offers = details.i
            val offerDetails = ListHelper.item(1, offers[offers.size - 1].d.a)
            (offerDetails as j_2).b.toDouble()
        }
    }

    /**
     * Returns an empty string when no details are cached for productId.
     */
    fun getSubscriptionPrice(productId: String): String {
        val details = subscriptionDetails[productId] ?: return ""
        val offers = details.i
        // The log line and the return value can read different entries of the price list; the
        // return always uses the last one.
        val price = offers[offers.size - 1].d.a
        Log.e("PurchaseEG", "getPriceSub: " + (ListHelper.item(1, price) as j_2).a)
        return (price[price.size - 1] as j_2).a
    }

    /**
     * Mirrors getPriceAmount, returning the formatted price string instead, or an empty string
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
            details.a().c
        } else {
            val offers = details.i
            val offerDetails = ListHelper.item(1, offers[offers.size - 1].d.a)
            (offerDetails as j_2).c
        }
    }

    /**
     * Returns a user-facing message; an empty string covers the uninitialised case, the test
     * dialog, and unknown response codes.
     */
    fun purchase(activity: Activity, productId: String): String {
        if (productList == null) {
            errorHandler.onError("Billing error init")
            return ""
        }

        val productDetails = inAppDetails[productId]
        var details: l_2? = productDetails
        // In test mode the dialog is shown even when details is null, and the real billing flow is
        // skipped.
        if (AppGlobals.testPurchase) {
            val dialog = BillingTestDialog(activity, 0)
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
            return TextHelper.concat("Not found item with id: ", productId)
        }

        Log.d("PurchaseEG", "purchase: $details")
        // Remembered so the purchases listener can match the result to the product that was
        // requested.
        pendingProductId = productId

        // Defaults to type 1 when productId is not among purchaseItems.
        purchaseState = 1
        for (item in purchaseItems) {
            if (item.productId == productId) {
                purchaseState = item.type
                break
            }
        }

        val productDetailsParams = ProductParamsBuilder(8, false).apply {
            this.productDetails = details
            if (details.a() != null) {
                offerToken = details.a().d
            }
            // Both checks run after assignment, so a product without one-time offer details fails
            // here with NullPointerException.
            if (this.productDetails == null) {
                throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            }
            if (offerToken == null) {
                throw NullPointerException("offerToken is required for constructing ProductDetailsParams.")
            }
        }

        val builder = FlowParamsBuilder(8, false)
        val paramsArray = arrayOf<Any>(e_2(productDetailsParams))
        ArrayChecks.checkElements(1, paramsArray)
        val compositeKey = FrozenList.fromArray(1, paramsArray)
        builder.updateParams = z_2()
        builder.productParamsList = ArrayList<Any?>(compositeKey)
        val client = billingClient
        // billingClient must be set before purchase is called, or the !! throws.
        val result = client!!.f(activity, builder.build()).a
        // The numeric response codes follow the Play Billing response code values.
        when (result) {
            -3 -> return "Timeout"
            -2 -> return "Error processing request."
            -1 -> return "Play Store service is not connected now"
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
         * Types 1 and 3 are handled as in-app products throughout this class.
         */
        fun isPurchased(i: Int): Boolean {
            return i == 1 || i == 3
        }

        var instance: BillingManager? = null

        /**
         * Lazy singleton without synchronization; concurrent first calls can create separate
         * instances.
         */
        fun getInstance(): BillingManager {
            if (instance == null) {
                instance = BillingManager()
            }
            return instance!!
        }
    }
}
