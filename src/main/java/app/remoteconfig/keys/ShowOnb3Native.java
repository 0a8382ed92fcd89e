/*
 * Defines the boolean remote key show_303_onb3_n_native as one shared instance, defaulting to
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3Native extends BooleanRemoteKey {
    public static final ShowOnb3Native INSTANCE = new ShowOnb3Native("show_303_onb3_n_native", true);

    public ShowOnb3Native(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
