/*
 * Declares the boolean remote key "show_101_spl_a_banner", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashABannerFlag extends BooleanRemoteKey {
    public static final ShowSplashABannerFlag INSTANCE = new ShowSplashABannerFlag("show_101_spl_a_banner", true);

    public ShowSplashABannerFlag(String key, boolean value) {
        super(key, value);
    }
}
