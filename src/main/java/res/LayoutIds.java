package res;

import zaltano.photomanager.securegallery.R;

/**
 * A holder of constants only; abstract so it is never instantiated.
 */
public abstract class LayoutIds {
    /** The billing test dialog's layout, aliased from R.layout of the same name. */
    public static final int view_billing_test = R.layout.view_billing_test;
}
