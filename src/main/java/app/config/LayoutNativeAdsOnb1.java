package app.config;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Remote layout key "layout_native_ads_onb1". LayoutType is referenced before construction, so its
 * class is initialized first.
 */
public final class LayoutNativeAdsOnb1 extends LayoutRemoteKey {
    public static final LayoutNativeAdsOnb1 INSTANCE;

    static {
        // Touches the default layout type before the key is created
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb1("layout_native_ads_onb1");
    }

    public LayoutNativeAdsOnb1(String key) {
        super(key);
    }
}
