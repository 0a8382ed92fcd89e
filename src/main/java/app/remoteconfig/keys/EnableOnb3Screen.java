/*
 * Defines the boolean remote key enable_onb3_screen as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class EnableOnb3Screen extends BooleanRemoteKey {
    public static final EnableOnb3Screen INSTANCE = new EnableOnb3Screen("enable_onb3_screen", true);

    public EnableOnb3Screen(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
