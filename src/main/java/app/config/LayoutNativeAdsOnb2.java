package app.config;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Remote layout key "layout_native_ads_onb2". LayoutType is referenced first so its class is
 * initialized before construction.
 */
public final class LayoutNativeAdsOnb2 extends LayoutRemoteKey {
    public static final LayoutNativeAdsOnb2 INSTANCE;

    static {
        // Touches the default layout type before the key is created
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb2("layout_native_ads_onb2");
    }

    public LayoutNativeAdsOnb2(String key) {
        super(key);
    }
}
