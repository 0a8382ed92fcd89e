/*
 * Defines the boolean remote key enable_onb2_screen as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class EnableOnb2Screen extends BooleanRemoteKey {
    public static final EnableOnb2Screen INSTANCE = new EnableOnb2Screen("enable_onb2_screen", true);

    public EnableOnb2Screen(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
