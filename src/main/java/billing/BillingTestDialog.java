/*
 * Bottom sheet that shows one product's title, description, id and price from ProductDetails, and
 * wires continue and cancel buttons to BillingDialogClickListener. Callers must set productDetails
 * and purchaseType before the dialog is first shown, because onCreate reads them once; later
 * changes do not refresh the views.
 */
package billing;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import callback.ErrorLogger;

import res.LayoutIds;
import app.res2.ResIdsNative;

public final class BillingTestDialog extends BottomSheetDialog {

    public TextView titleView;
    public TextView descriptionView;
    public TextView idView;
    public TextView priceView;
    public TextView continueButton;
    public ProductDetails productDetails;
    public int purchaseType;
    public ErrorLogger errorLogger;
    public boolean enableEdgeToEdge;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.view_billing_test);
        titleView = (TextView) findViewById(ResIdsNative.txtTitle);
        descriptionView = (TextView) findViewById(ResIdsNative.txtDescription);
        idView = (TextView) findViewById(ResIdsNative.txtId);
        priceView = (TextView) findViewById(ResIdsNative.txtPrice);
        continueButton = (TextView) findViewById(ResIdsNative.txtContinuePurchase);
        ProductDetails details = this.productDetails;
        if (details != null){
            titleView.setText(details.getTitle());
            descriptionView.setText(details.getDescription());
            idView.setText(details.getProductId());
            // A purchaseType of 1 shows the one-time offer price. Any other value reads the first
            // pricing phase of the first subscription offer, so that path needs a non-empty offer
            // list and phase list, or get(0) throws.
            if (purchaseType == 1) {
                priceView.setText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
            } else {
                priceView.setText(details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            }
        }
        // The same listener class is built for both buttons and differs only in its second
        // argument: 0 for continue, 1 for cancel.
        continueButton.setOnClickListener(new BillingDialogClickListener(this, 0));
        findViewById(ResIdsNative.txtCancelPurchase).setOnClickListener(new BillingDialogClickListener(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet whose height fits
        // its content.
        getWindow().setLayout(-1, -2);
    }

    public BillingTestDialog(Context context, int i) {
        super(context, i);
    }

}
