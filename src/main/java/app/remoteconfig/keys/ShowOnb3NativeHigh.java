/*
 * Defines the boolean remote key show_303_onb3_n_native_high as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3NativeHigh extends BooleanRemoteKey {
    public static final ShowOnb3NativeHigh INSTANCE = new ShowOnb3NativeHigh("show_303_onb3_n_native_high", true);

    public ShowOnb3NativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
