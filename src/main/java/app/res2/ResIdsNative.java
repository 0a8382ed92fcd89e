package app.res2;

/**
 * The ids come from R in this package, since no other R is imported. Keep each field name equal to
 * its R.id name. A layout without one of these ids gives null from findViewById.
 */
public abstract class ResIdsNative {
    /**
     * Each field aliases the view id from R.id of the same name (native ad screens, onboarding pages
     * and the billing test dialog).
     */
    public static final int btnNextOnboarding = R.id.btnNextOnboarding;
    public static final int btnSkip = R.id.btnSkip;
    public static final int frInterstitialNativeAds = R.id.frInterstitialNativeAds;
    public static final int fullScreenDefaultView = R.id.fullScreenDefaultView;
    public static final int iconInterstitialNativeClose = R.id.iconInterstitialNativeClose;
    public static final int nativeAdView = R.id.nativeAdView;
    public static final int shimmer_container_native = R.id.shimmer_container_native;
    public static final int tvCountdownInterstitialNativeClose = R.id.tvCountdownInterstitialNativeClose;
    public static final int txtCancelPurchase = R.id.txtCancelPurchase;
    public static final int txtContinuePurchase = R.id.txtContinuePurchase;
    public static final int txtDescription = R.id.txtDescription;
    public static final int txtId = R.id.txtId;
    public static final int txtPrice = R.id.txtPrice;
    public static final int txtTitle = R.id.txtTitle;
}
