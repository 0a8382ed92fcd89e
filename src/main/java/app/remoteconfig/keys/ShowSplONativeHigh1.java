/*
 * Defines the boolean remote key show_106_spl_o_native_high1 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplONativeHigh1 extends BooleanRemoteKey {
    public static final ShowSplONativeHigh1 INSTANCE = new ShowSplONativeHigh1("show_106_spl_o_native_high1", true);

    public ShowSplONativeHigh1(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
