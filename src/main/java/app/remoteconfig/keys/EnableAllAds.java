/*
 * Defines the boolean remote key enable_all_ads as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class EnableAllAds extends BooleanRemoteKey {
    public static final EnableAllAds INSTANCE = new EnableAllAds("enable_all_ads", true);

    public EnableAllAds(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
