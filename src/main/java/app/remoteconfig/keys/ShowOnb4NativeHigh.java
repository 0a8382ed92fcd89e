/*
 * Defines the boolean remote key show_304_onb4_n_native_high as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb4NativeHigh extends BooleanRemoteKey {
    public static final ShowOnb4NativeHigh INSTANCE = new ShowOnb4NativeHigh("show_304_onb4_n_native_high", true);

    public ShowOnb4NativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
