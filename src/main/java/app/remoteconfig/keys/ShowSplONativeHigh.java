/*
 * Defines the boolean remote key show_106_spl_o_native_high as one shared instance, with a default
 * of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplONativeHigh extends BooleanRemoteKey {
    public static final ShowSplONativeHigh INSTANCE = new ShowSplONativeHigh("show_106_spl_o_native_high", true);

    public ShowSplONativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
