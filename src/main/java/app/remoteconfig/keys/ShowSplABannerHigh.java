/*
 * Defines the boolean remote key show_101_spl_a_banner_high as one shared instance, with a default
 * of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplABannerHigh extends BooleanRemoteKey {
    public static final ShowSplABannerHigh INSTANCE = new ShowSplABannerHigh("show_101_spl_a_banner_high", true);

    public ShowSplABannerHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
