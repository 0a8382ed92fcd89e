package billing;

import android.view.View;

/** The billing test dialog's buttons: 0 continue (reports a test purchase, buys nothing), 1 cancel. */
public final class BillingDialogClickListener implements View.OnClickListener {
    private final BillingTestDialog dialog;
    private final int kind;

    public BillingDialogClickListener(BillingTestDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only continue reports, and only when the dialog has an error logger. Both buttons
        // dismiss.
        if (kind == 0 && dialog.errorLogger != null) {
            dialog.errorLogger.onError("Billing test");
        }
        dialog.dismiss();
    }
}
