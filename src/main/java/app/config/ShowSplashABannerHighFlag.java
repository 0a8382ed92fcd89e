/*
 * Declares the boolean remote key "show_101_spl_a_banner_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashABannerHighFlag extends BooleanRemoteKey {
    public static final ShowSplashABannerHighFlag INSTANCE = new ShowSplashABannerHighFlag("show_101_spl_a_banner_high", true);

    public ShowSplashABannerHighFlag(String key, boolean value) {
        super(key, value);
    }
}
