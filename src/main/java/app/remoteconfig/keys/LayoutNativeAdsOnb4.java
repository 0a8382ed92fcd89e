/*
 * Defines the layout remote key layout_native_ads_onb4 as one shared instance built at class load;
 * its constructor passes only the key, with no default value given here.
 */
package app.remoteconfig.keys;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

public final class LayoutNativeAdsOnb4 extends LayoutRemoteKey {
    public static final LayoutNativeAdsOnb4 INSTANCE;

    static {
        // unused; only touches the layout enum
        LayoutType layoutType = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb4("layout_native_ads_onb4");
    }

    public LayoutNativeAdsOnb4(String key) {
        super(key);
    }
}
