/*
 * Defines the boolean remote key show_303_onb3_n_native_high1 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3NativeHigh1 extends BooleanRemoteKey {
    public static final ShowOnb3NativeHigh1 INSTANCE = new ShowOnb3NativeHigh1("show_303_onb3_n_native_high1", true);

    public ShowOnb3NativeHigh1(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
