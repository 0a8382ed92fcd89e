/*
 * Defines the boolean remote key enable_onb5_screen as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class EnableOnb5Screen extends BooleanRemoteKey {
    public static final EnableOnb5Screen INSTANCE = new EnableOnb5Screen("enable_onb5_screen", true);

    public EnableOnb5Screen(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
