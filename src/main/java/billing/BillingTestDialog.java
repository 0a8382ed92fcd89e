package billing;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import helper.BillingHelper;

import res.LayoutIds;
import app.res2.ResIdsNative;

/**
 * Test dialog that shows a product's title, description, ID and price, with continue and cancel
 * actions.
 */
public final class BillingTestDialog extends BottomSheetDialog {

    public TextView titleView;
    public TextView descriptionView;
    public TextView idView;
    public TextView priceView;
    public TextView continueButton;
    public ProductDetails details;
    public int productType;
    public BillingHelper billingHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.view_billing_test);
        titleView = (TextView) findViewById(ResIdsNative.txtTitle);
        descriptionView = (TextView) findViewById(ResIdsNative.txtDescription);
        idView = (TextView) findViewById(ResIdsNative.txtId);
        priceView = (TextView) findViewById(ResIdsNative.txtPrice);
        continueButton = (TextView) findViewById(ResIdsNative.txtContinuePurchase);
        ProductDetails details = this.details;
        // With no details set the text views keep their layout text, but both buttons still get
        // listeners.
        if (details != null){
            titleView.setText(details.e);
            descriptionView.setText(details.f);
            idView.setText(details.c);
            // Type 1 reads the single one-time price; any other type reads the first pricing phase
            // of the first subscription offer, which throws if there are no offers.
            if (productType == 1) {
                priceView.setText(details.a().a);
            } else {
                priceView.setText(((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.i.get(0)).d.a.get(0)).a);
            }
        }
        continueButton.setOnClickListener(new BillingDialogClickListener(this, 0));
        findViewById(ResIdsNative.txtCancelPurchase).setOnClickListener(new BillingDialogClickListener(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Makes the dialog full width and sized to its content in height, set after start once the
        // window exists.
        getWindow().setLayout(-1, -2);
    }

    public BillingTestDialog(Context context, int i) {
        super(context, i);
    }

}
