package app.res;

import zaltano.photomanager.securegallery.R;

/**
 * Abstract only to hold static resource aliases. Keep each name equal to its R.drawable name.
 */
public abstract class BillingDrawables {
    /** The plan row's selection marks, aliased from R.drawable of the same name. */
    public static final int vsl_billing_ic_checked = R.drawable.vsl_billing_ic_checked;
    public static final int vsl_ic_sub_unselected = R.drawable.vsl_ic_sub_unselected;
}
