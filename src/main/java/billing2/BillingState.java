package billing2;

/**
 * Shared constants that each pair a name with the same number 2.
 */
public abstract class BillingState {
    public static final com.android.billingclient.api.h_2 STATE_REG;
    public static final com.android.billingclient.api.h_2 STATE_COMPLETED;
    public static final com.android.billingclient.api.h_2 STATE_CANCELLED;
    public static final com.android.billingclient.api.h_2 NO_RESULT;
    public static final com.android.billingclient.api.h_2 PARAM_CLAUSE_0;

    static  {
        STATE_REG = new com.android.billingclient.api.h_2("STATE_REG", 2);
        STATE_COMPLETED = new com.android.billingclient.api.h_2("STATE_COMPLETED", 2);
        STATE_CANCELLED = new com.android.billingclient.api.h_2("STATE_CANCELLED", 2);
        NO_RESULT = new com.android.billingclient.api.h_2("NO_RESULT", 2);
        PARAM_CLAUSE_0 = new com.android.billingclient.api.h_2("PARAM_CLAUSE_0", 2);
    }
}
