/*
 * Defines the boolean remote key show_304_onb4_n_native as one shared instance, defaulting to
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb4Native extends BooleanRemoteKey {
    public static final ShowOnb4Native INSTANCE = new ShowOnb4Native("show_304_onb4_n_native", true);

    public ShowOnb4Native(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
