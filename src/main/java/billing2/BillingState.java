/*
 * Five distinct named Symbol constants, built once in the static initializer and shared across the
 * package; the string given to each is only its label.
 */
package billing2;

/**
 * Shared marker constants, each a named symbol.
 */
public abstract class BillingState {
    public static final kotlinx.coroutines.internal.Symbol STATE_REG;
    public static final kotlinx.coroutines.internal.Symbol STATE_COMPLETED;
    public static final kotlinx.coroutines.internal.Symbol STATE_CANCELLED;
    public static final kotlinx.coroutines.internal.Symbol NO_RESULT;
    public static final kotlinx.coroutines.internal.Symbol PARAM_CLAUSE_0;

    static  {
        STATE_REG = new kotlinx.coroutines.internal.Symbol("STATE_REG");
        STATE_COMPLETED = new kotlinx.coroutines.internal.Symbol("STATE_COMPLETED");
        STATE_CANCELLED = new kotlinx.coroutines.internal.Symbol("STATE_CANCELLED");
        NO_RESULT = new kotlinx.coroutines.internal.Symbol("NO_RESULT");
        PARAM_CLAUSE_0 = new kotlinx.coroutines.internal.Symbol("PARAM_CLAUSE_0");
    }
}
