/*
 * Defines the boolean remote key show_101_spl_a_banner as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplABanner extends BooleanRemoteKey {
    public static final ShowSplABanner INSTANCE = new ShowSplABanner("show_101_spl_a_banner", true);

    public ShowSplABanner(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
