/*
 * Defines the boolean remote key show_302_onb2_n_native as one shared instance, defaulting to
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb2Native extends BooleanRemoteKey {
    public static final ShowOnb2Native INSTANCE = new ShowOnb2Native("show_302_onb2_n_native", true);

    public ShowOnb2Native(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
