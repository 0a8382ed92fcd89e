/*
 * Defines the boolean remote key show_301_onb1_n_native as one shared instance, defaulting to
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb1Native extends BooleanRemoteKey {
    public static final ShowOnb1Native INSTANCE = new ShowOnb1Native("show_301_onb1_n_native", true);

    public ShowOnb1Native(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
