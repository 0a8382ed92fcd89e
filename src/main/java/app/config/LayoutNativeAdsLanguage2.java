package app.config;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Remote layout key "layout_native_ads_language_2". LayoutType is referenced first so its class is
 * initialized before construction.
 */
public final class LayoutNativeAdsLanguage2 extends LayoutRemoteKey {
    public static final LayoutNativeAdsLanguage2 INSTANCE;

    static {
        // Touches the default layout type before the key is created
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsLanguage2("layout_native_ads_language_2");
    }

    public LayoutNativeAdsLanguage2(String key) {
        super(key);
    }
}
