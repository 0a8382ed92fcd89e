/*
 * Defines the layout remote key layout_native_ads_language_1 as one shared instance built at class
 * load; its constructor passes only the key, with no default value given here.
 */
package app.remoteconfig.keys;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

public final class LayoutNativeAdsLanguage1 extends LayoutRemoteKey {
    public static final LayoutNativeAdsLanguage1 INSTANCE;

    static {
        // unused; only touches the layout enum
        LayoutType layoutType = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsLanguage1("layout_native_ads_language_1");
    }

    public LayoutNativeAdsLanguage1(String key) {
        super(key);
    }
}
