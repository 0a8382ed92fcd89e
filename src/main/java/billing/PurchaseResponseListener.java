/*
 * Handles the result of a Play Billing purchases query for BillingManager, matching returned
 * purchases against the manager's product list and recording each match. The in-app branch reads
 * listINAPId and calls upsertOwnedPurchase; the subscription branch reads listSubscriptionId and
 * calls upsertPendingPurchase. Each branch then sets its own completion flag on the manager
 * (purchaseInProgress for in-app, isRestoring for subscriptions) and checks the other's flag. So
 * whichever response arrives second calls onSplashFinished on the manager's bridge. The flags are
 * set even when the query fails, so a failed query still counts as finished for that hand-off.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams.Product;

import java.util.ArrayList;
import java.util.List;

import app.splash3.ViewPagerBridge;

// Mode 0 checks in-app purchases, any other mode checks subscriptions.
public final class PurchaseResponseListener implements PurchasesResponseListener {
    /**
     * Selects the branch in onQueryPurchasesResponse. Only 0 is tested; every other value takes
     * the subscription path.
     */
    public final int mode;
    public final BillingManager owner;

    public PurchaseResponseListener(BillingManager billingManager, int i) {
        mode = i;
        owner = billingManager;
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
        switch (mode) {
            case 0:
                BillingManager billingManager = owner;
                billingManager.getClass();
                Log.d("PurchaseEG", "verifyPurchased INAPP  code:" + billingResult.getResponseCode() + " ===   size:" + purchasesList.size());
                // 0 is BillingResponseCode.OK. Only then are purchases matched; otherwise the
                // returned list is ignored.
                if (billingResult.getResponseCode() == 0) {
                    for (Purchase purchase : (List<Purchase>) purchasesList) {
                        ArrayList<Product> products = billingManager.listINAPId;
                        int size = products.size();
                        int i = 0;
                        // The inner loop does not stop at the first match. A purchase whose SKUs
                        // contain several listed products is recorded once per product, each time
                        // under that product's zza() key.
                        while (i < size) {
                            Product product = products.get(i);
                            i++;
                            if (purchase.getSkus().contains(product.zza())) {
                                Log.i("PurchaseEG", "verifyPurchased INAPP: Order Id: " + purchase.getOrderId());
                                PurchaseInfo2 purchaseInfo = PurchaseInfo2.from(purchase);
                                billingManager.upsertOwnedPurchase(purchaseInfo, product.zza());
                                // Refreshed after every match rather than once at the end, so the
                                // last match leaves the final value.
                                billingManager.isAcknowledging = billingManager.hasOwnedProducts();
                            }
                        }
                    }
                    // Marks the in-app query done whatever was matched. If the subscription query
                    // already set isRestoring, this response is the later one and finishes the
                    // splash, provided a bridge is attached.
                    billingManager.purchaseInProgress = true;
                    if (billingManager.isRestoring) {
                        ViewPagerBridge bridge = billingManager.productDetailsParams;
                        if (bridge != null) {
                            bridge.onSplashFinished();
                        }
                    }
                } else {
                    billingManager.purchaseInProgress = true;
                    if (billingManager.isRestoring) {
                        ViewPagerBridge bridge = billingManager.productDetailsParams;
                        if (bridge != null) {
                            bridge.onSplashFinished();
                        }
                    }
                }
                return;

            default:
                BillingManager billingManager2 = owner;
                billingManager2.getClass();
                Log.d("PurchaseEG", "verifyPurchased SUBS  code:" + billingResult.getResponseCode() + " ===   size:" + purchasesList.size());
                if (billingResult.getResponseCode() == 0) {
                    for (Purchase purchase : (List<Purchase>) purchasesList) {
                        ArrayList<Product> products = billingManager2.listSubscriptionId;
                        int size = products.size();
                        int i = 0;
                        while (i < size) {
                            Product product = products.get(i);
                            i++;
                            if (purchase.getSkus().contains(product.zza())) {
                                PurchaseInfo2 purchaseInfo = PurchaseInfo2.from(purchase);
                                // Subscriptions go through upsertPendingPurchase, unlike the
                                // in-app branch, which uses upsertOwnedPurchase.
                                billingManager2.upsertPendingPurchase(purchaseInfo, product.zza());
                                Log.d("PurchaseEG", "verifyPurchased SUBS: true");
                                billingManager2.isAcknowledging = billingManager2.hasOwnedProducts();
                            }
                        }
                    }
                    // Mirrors the in-app hand-off: set this query's flag, then finish the splash
                    // only if the in-app query already set purchaseInProgress.
                    billingManager2.isRestoring = true;
                    if (billingManager2.purchaseInProgress) {
                        ViewPagerBridge bridge = billingManager2.productDetailsParams;
                        if (bridge != null) {
                            bridge.onSplashFinished();
                        }
                    }
                } else {
                    billingManager2.isRestoring = true;
                    if (billingManager2.purchaseInProgress) {
                        ViewPagerBridge bridge = billingManager2.productDetailsParams;
                        if (bridge != null) {
                            bridge.onSplashFinished();
                        }
                    }
                }
        }
    }
}
