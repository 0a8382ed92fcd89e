/*
 * Defines the boolean remote key show_302_onb2_n_native_high as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb2NativeHigh extends BooleanRemoteKey {
    public static final ShowOnb2NativeHigh INSTANCE = new ShowOnb2NativeHigh("show_302_onb2_n_native_high", true);

    public ShowOnb2NativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
