/*
 * Defines the boolean remote key show_303_onb3_n_native_high2 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3NativeHigh2 extends BooleanRemoteKey {
    public static final ShowOnb3NativeHigh2 INSTANCE = new ShowOnb3NativeHigh2("show_303_onb3_n_native_high2", true);

    public ShowOnb3NativeHigh2(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
