/*
 * Defines the boolean remote key enable_onb4_screen as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class EnableOnb4Screen extends BooleanRemoteKey {
    public static final EnableOnb4Screen INSTANCE = new EnableOnb4Screen("enable_onb4_screen", true);

    public EnableOnb4Screen(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
