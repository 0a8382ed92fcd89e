package app.config;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Remote layout key "layout_native_ads_onb4". LayoutType is referenced first so its class is
 * initialized before construction.
 */
public final class LayoutNativeAdsOnb4 extends LayoutRemoteKey {
    public static final LayoutNativeAdsOnb4 INSTANCE;

    static {
        // Touches the default layout type before the key is created
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb4("layout_native_ads_onb4");
    }

    public LayoutNativeAdsOnb4(String key) {
        super(key);
    }
}
