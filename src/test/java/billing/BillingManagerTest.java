/*
 * Tests BillingManager against real billing library types built from JSON. It covers which owned
 * products count as premium, how the manager behaves when no billing service connects, how a
 * purchase flow's answer reaches the PurchaseListener, and how prices are read from one-time and
 * subscription product details. The public builders details and yearly let other tests, such as
 * the paywall price test, seed the BillingManager singleton with the same product.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /** Play's answer for a product, as the billing library parses it. */
    public static ProductDetails details(String json) throws Exception {
        // ProductDetails has no accessible constructor for tests; reflection opens its String
        // constructor, which parses the JSON the way the library parses a store reply.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json);
    }

    /**
     * One-time product: 99990000 micros is 99.99 EUR.
     */
    static ProductDetails lifetime() throws Exception {
        return details("{\"productId\":\"premium_lifetime\",\"type\":\"inapp\",\"title\":\"Lifetime\",\"name\":\"Lifetime\",\"description\":\"d\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":99990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"€99.99\"}}");
    }

    /**
     * One subscription offer with two pricing phases: a one-week free trial at 0 micros for one
     * cycle, then 59.99 EUR a year recurring; the price tests below expect the trial to be
     * skipped.
     */
    public static ProductDetails yearly() throws Exception {
        return details("{\"productId\":\"premium_yearly\",\"type\":\"subs\",\"title\":\"Yearly\",\"name\":\"Yearly\",\"description\":\"d\","
                + "\"subscriptionOfferDetails\":[{\"basePlanId\":\"y\",\"offerIdToken\":\"token\",\"offerTags\":[],\"pricingPhases\":["
                + "{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"Free\",\"billingPeriod\":\"P1W\",\"recurrenceMode\":2,\"billingCycleCount\":1},"
                + "{\"priceAmountMicros\":59990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"€59.99\",\"billingPeriod\":\"P1Y\",\"recurrenceMode\":1}]}]}");
    }

    /**
     * A purchased (purchaseState 1), acknowledged purchase with the fixed order id GPA.1 and a
     * token built from the product id.
     */
    static Purchase purchase(String productId) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":1,\"acknowledged\":true}", "signature");
    }

    static QueryProductDetailsParams.Product product(String id, String type) {
        return QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build();
    }

    /**
     * Code 0 is BillingResponseCode.OK, used here for the successful replies.
     */
    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The paywall's products as the splash registers them: weekly subscription, lifetime and a consumable. */
    static BillingManager managerWithProducts() {
        // A new instance rather than the singleton, so products owned in one test do not leak into
        // another.
        BillingManager manager = new BillingManager();
        // The third values 2, 1 and 3 match the type codes isInAppType checks below: 2 is not
        // in-app, while 1 and 3 are.
        manager.setPurchaseItems(new ArrayList<>(Arrays.asList(
                new PurchaseInfo("premium_weekly", "", 2),
                new PurchaseInfo("premium_lifetime", "", 1),
                new PurchaseInfo("coins", "", 3))));
        // Product ids are split by the query type the billing library expects: subs for the weekly
        // plan, inapp for lifetime and coins.
        manager.listSubscriptionId = new ArrayList<>(Collections.singletonList(product("premium_weekly", "subs")));
        manager.listINAPId = new ArrayList<>(Arrays.asList(product("premium_lifetime", "inapp"), product("coins", "inapp")));
        return manager;
    }

    @Test
    public void ownedSubscriptionOrLifetimeIsPremiumAConsumableIsNot() throws Exception {
        BillingManager manager = managerWithProducts();
        // Owning only the consumable leaves isPurchased false; the subscription reply on the next
        // listener flips it.
        new PurchaseResponseListener(manager, 0).onQueryPurchasesResponse(result(0), Collections.singletonList(purchase("coins")));
        assertFalse(manager.isPurchased());
        new PurchaseResponseListener(manager, 1).onQueryPurchasesResponse(result(0), Collections.singletonList(purchase("premium_weekly")));
        assertTrue(manager.isPurchased());

        BillingManager lifetimeOwner = managerWithProducts();
        new PurchaseResponseListener(lifetimeOwner, 0).onQueryPurchasesResponse(result(0), Collections.singletonList(purchase("premium_lifetime")));
        // A single owned lifetime product is enough for this fresh manager to report itself
        // acknowledged.
        assertTrue(lifetimeOwner.isAcknowledged());
    }

    @Test
    public void withoutPlayBillingBothChecksFinishUnpaidAndPurchaseReportsTheSetupError() {
        BillingManager manager = managerWithProducts();
        // No store app runs under Robolectric; the connection attempt is answered on the main
        // looper, and idling it lets the manager finish both purchase checks as unpaid.
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener(manager.getPurchasesUpdatedListener()).enablePendingPurchases().build();
        manager.setBillingClient(client);
        client.startConnection(manager.getBillingClientStateListener());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isReady());
        assertFalse(manager.isPurchased());
        // No product details arrived, so the product list stays null rather than empty.
        assertNull(manager.getProductList());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("", manager.purchase(activity, "premium_lifetime"));
        assertFalse(manager.isPurchased());
    }

    @Test
    public void aPurchaseFlowsAnswerStoresTheProductOrReportsTheCancel() throws Exception {
        BillingManager manager = managerWithProducts();
        // A one-element array lets the anonymous listener overwrite a value the test reads back.
        String[] heard = {""};
        manager.setPurchaseListener(new PurchaseListener() {
            @Override
            public void onPurchaseSuccess(String orderId, String originalJson) {
                heard[0] = "success " + orderId;
            }

            @Override
            public void onUserCancel() {
                heard[0] = "cancel";
            }
        });
        // The purchase state and pending product id are set as they would be after launching a
        // flow for premium_lifetime.
        manager.setPurchaseState(1);
        manager.setPendingProductId("premium_lifetime");
        // A user-cancel reply with a null purchase list reaches onUserCancel and stores no
        // product.
        manager.getPurchasesUpdatedListener().onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals("cancel", heard[0]);
        assertFalse(manager.isPurchased());

        // An OK reply carrying the purchase reports its order id to onPurchaseSuccess and marks
        // the manager purchased.
        manager.getPurchasesUpdatedListener().onPurchasesUpdated(result(0), Collections.singletonList(purchase("premium_lifetime")));
        assertEquals("success GPA.1", heard[0]);
        assertTrue(manager.isPurchased());
    }

    @Test
    public void inAppTypesReadOneTimePricesOtherTypesTheSubscriptionsLastOffer() throws Exception {
        BillingManager manager = new BillingManager();
        manager.getInAppDetails().put("premium_lifetime", lifetime());
        manager.getSubscriptionDetails().put("premium_yearly", yearly());
        // Type codes 1 and 3 read one-time prices; 2 reads subscription offers.
        assertTrue(BillingManager.Companion.isInAppType(1));
        assertTrue(BillingManager.Companion.isInAppType(3));
        assertFalse(BillingManager.Companion.isInAppType(2));

        assertEquals(99_990_000.0, manager.getPriceAmount(1, "premium_lifetime"), 0);
        // The lifetime product asked for under the subscription type is not in the subscription
        // map, so the amount is 0.
        assertEquals(0.0, manager.getPriceAmount(2, "premium_lifetime"), 0);
        // the subscription's price is its recurring phase, after the free trial
        assertEquals(59_990_000.0, manager.getPriceAmount(2, "premium_yearly"), 0);
        // For a subscription, getFormattedPrice returns the currency code rather than the
        // formatted price string.
        assertEquals("EUR", manager.getFormattedPrice(2, "premium_yearly"));
        assertEquals("€59.99", manager.getSubscriptionPrice("premium_yearly"));
        // getSubscriptionPrice looks only in the subscription details, so the lifetime product has
        // no price there.
        assertEquals("", manager.getSubscriptionPrice("premium_lifetime"));
    }
}
