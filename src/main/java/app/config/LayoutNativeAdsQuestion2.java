package app.config;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Remote layout key "layout_native_ads_question_2". LayoutType is referenced first so its class is
 * initialized before construction.
 */
public final class LayoutNativeAdsQuestion2 extends LayoutRemoteKey {
    public static final LayoutNativeAdsQuestion2 INSTANCE;

    static {
        // Touches the default layout type before the key is created
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsQuestion2("layout_native_ads_question_2");
    }

    public LayoutNativeAdsQuestion2(String key) {
        super(key);
    }
}
