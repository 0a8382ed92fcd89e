/*
 * Defines the layout remote key layout_native_ads_language_2 as one shared instance built at class
 * load; its constructor passes only the key, with no default value given here.
 */
package app.remoteconfig.keys;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

public final class LayoutNativeAdsLanguage2 extends LayoutRemoteKey {
    public static final LayoutNativeAdsLanguage2 INSTANCE;

    static {
        // unused; only touches the layout enum
        LayoutType layoutType = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsLanguage2("layout_native_ads_language_2");
    }

    public LayoutNativeAdsLanguage2(String key) {
        super(key);
    }
}
