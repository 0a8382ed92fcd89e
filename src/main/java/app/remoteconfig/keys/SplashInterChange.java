/*
 * Defines the boolean remote key splash_inter_change as one shared instance, with a default of
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class SplashInterChange extends BooleanRemoteKey {
    public static final SplashInterChange INSTANCE = new SplashInterChange("splash_inter_change", true);

    public SplashInterChange(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
