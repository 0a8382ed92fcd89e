package app.res2;

/**
 * Dimension ids of the banner views; each field aliases the R.dimen of the same name.
 */
public abstract class Dimens {
    /**
     * This resolves to R in app.res2, because no other R is imported.
     */
    public static final int _1sdp = R.dimen._1sdp;
}
