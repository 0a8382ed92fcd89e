/*
 * Copies view ids from R.id into same-named fields of this class. With no import, R resolves to a
 * class in package app.resources2. Each field is final and set once, so it always equals its R.id
 * source.
 */
package app.resources2;

public abstract class ViewResources {
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnNextOnboarding = R.id.btnNextOnboarding;
    public static final int btnSkip = R.id.btnSkip;
    public static final int buttonLanguageNext = R.id.buttonLanguageNext;
    public static final int buttonQuestionNext = R.id.buttonQuestionNext;
    public static final int checkboxAnswerItem = R.id.checkboxAnswerItem;
    public static final int checkboxLanguageItem = R.id.checkboxLanguageItem;
    public static final int description = R.id.description;
    public static final int descriptionAnswerItem = R.id.descriptionAnswerItem;
    public static final int flagLanguageItem = R.id.flagLanguageItem;
    public static final int fullScreenDefaultView = R.id.fullScreenDefaultView;
    public static final int indicatorPageOnboarding = R.id.indicatorPageOnboarding;
    public static final int logo = R.id.logo;
    public static final int logo1 = R.id.logo1;
    public static final int nativeAdView = R.id.nativeAdView;
    public static final int recyclerViewAnswerList = R.id.recyclerViewAnswerList;
    public static final int recyclerViewLanguageList = R.id.recyclerViewLanguageList;
    public static final int rootLanguageItem = R.id.rootLanguageItem;
    /**
     * Three separate shimmer ids; shimmerContainerNative and shimmer_container_native each copy
     * their own R.id entry, so one cannot stand in for the other.
     */
    public static final int shimmerContainerNative = R.id.shimmerContainerNative;
    public static final int shimmer_container_native = R.id.shimmer_container_native;
    public static final int shimmer_container_native_layout2 = R.id.shimmer_container_native_layout2;
    public static final int titleAnswerItem = R.id.titleAnswerItem;
    public static final int titleLanguageItem = R.id.titleLanguageItem;
    public static final int txtSkipAd = R.id.txtSkipAd;
    public static final int view1 = R.id.view1;
    public static final int viewPagerOnboarding = R.id.viewPagerOnboarding;
}
