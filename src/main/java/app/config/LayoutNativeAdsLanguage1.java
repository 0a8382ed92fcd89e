package app.config;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Remote layout key "layout_native_ads_language_1". LayoutType is referenced first so its class is
 * initialized before construction.
 */
public final class LayoutNativeAdsLanguage1 extends LayoutRemoteKey {
    public static final LayoutNativeAdsLanguage1 INSTANCE;

    static {
        // Touches the default layout type before the key is created
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsLanguage1("layout_native_ads_language_1");
    }

    public LayoutNativeAdsLanguage1(String key) {
        super(key);
    }
}
