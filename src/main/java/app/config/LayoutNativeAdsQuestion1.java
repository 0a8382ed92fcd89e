package app.config;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Remote layout key "layout_native_ads_question_1". LayoutType is referenced first so its class is
 * initialized before construction.
 */
public final class LayoutNativeAdsQuestion1 extends LayoutRemoteKey {
    public static final LayoutNativeAdsQuestion1 INSTANCE;

    static {
        // Touches the default layout type before the key is created
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsQuestion1("layout_native_ads_question_1");
    }

    public LayoutNativeAdsQuestion1(String key) {
        super(key);
    }
}
