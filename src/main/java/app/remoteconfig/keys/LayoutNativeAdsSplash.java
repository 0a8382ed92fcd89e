/*
 * Defines the layout remote key layout_native_ads_splash as one shared instance built at class
 * load; its constructor passes only the key, with no default value given here.
 */
package app.remoteconfig.keys;

import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

public final class LayoutNativeAdsSplash extends LayoutRemoteKey {
    public static final LayoutNativeAdsSplash INSTANCE;

    static {
        // unused; only touches the layout enum
        LayoutType layoutType = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsSplash("layout_native_ads_splash");
    }

    public LayoutNativeAdsSplash(String key) {
        super(key);
    }
}
