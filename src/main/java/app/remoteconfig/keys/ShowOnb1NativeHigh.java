/*
 * Defines the boolean remote key show_301_onb1_n_native_high as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb1NativeHigh extends BooleanRemoteKey {
    public static final ShowOnb1NativeHigh INSTANCE = new ShowOnb1NativeHigh("show_301_onb1_n_native_high", true);

    public ShowOnb1NativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
