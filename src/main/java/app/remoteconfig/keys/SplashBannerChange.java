/*
 * Defines the boolean remote key splash_banner_change as one shared instance, with a default of
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class SplashBannerChange extends BooleanRemoteKey {
    public static final SplashBannerChange INSTANCE = new SplashBannerChange("splash_banner_change", true);

    public SplashBannerChange(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
