/*
 * Defines the boolean remote key show_301_onb1_n_native_high1 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb1NativeHigh1 extends BooleanRemoteKey {
    public static final ShowOnb1NativeHigh1 INSTANCE = new ShowOnb1NativeHigh1("show_301_onb1_n_native_high1", true);

    public ShowOnb1NativeHigh1(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
