/*
 * Defines the boolean remote key show_301_onb1_n_native_high2 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb1NativeHigh2 extends BooleanRemoteKey {
    public static final ShowOnb1NativeHigh2 INSTANCE = new ShowOnb1NativeHigh2("show_301_onb1_n_native_high2", true);

    public ShowOnb1NativeHigh2(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
