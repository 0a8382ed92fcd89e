package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PurchaseInfo2 {
    public ArrayList skus;

    /**
     * Only the product list is kept; the other fields are read and then dropped.
     */
    public static PurchaseInfo2 fromPurchase(Purchase purchase) {
        purchase.a();

        JSONObject o = purchase.c;

        String packageName = o.optString("packageName");

        ArrayList skus = purchase.b();

        long purchaseTime = o.optLong("purchaseTime");

        // A missing purchase state defaults to 1, quantity to 1, and acknowledged to true.
        int purchaseState = o.optInt("purchaseState", 1);

        purchase.c();

        int quantity = o.optInt("quantity", 1);

        boolean autoRenewing = o.optBoolean("autoRenewing");

        boolean acknowledged = o.optBoolean("acknowledged", true);

        PurchaseInfo2 info = new PurchaseInfo2();
        info.skus = skus;
        return info;
    }
}
