/*
 * Defines the boolean remote key enable_onb1_screen as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class EnableOnb1Screen extends BooleanRemoteKey {
    public static final EnableOnb1Screen INSTANCE = new EnableOnb1Screen("enable_onb1_screen", true);

    public EnableOnb1Screen(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
