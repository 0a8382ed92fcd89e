/*
 * Turns a Play Billing Purchase into a PurchaseInfo2 whose only filled field is productId, the
 * purchase's SKU list.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public final class PurchaseInfo2 {
    /**
     * Holds the SKUs of the purchase. One purchase can carry several, which is why
     * PurchaseResponseListener checks membership with contains.
     */
    public ArrayList<String> productId;

    public static PurchaseInfo2 from(Purchase purchase) {
        purchase.getOrderId();

        String packageName = purchase.getPackageName();

        ArrayList<String> skus = purchase.getSkus();

        long purchaseTime = purchase.getPurchaseTime();

        // A missing purchase state defaults to purchased, quantity to 1, and acknowledged to true.
        int purchaseState = purchase.getPurchaseState();

        purchase.getPurchaseToken();

        int quantity = purchase.getQuantity();

        boolean autoRenewing = purchase.isAutoRenewing();

        boolean acknowledged = purchase.isAcknowledged();

        PurchaseInfo2 info = new PurchaseInfo2();
        info.productId = skus;
        return info;
    }
}
