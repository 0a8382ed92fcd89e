/*
 * Defines the boolean remote key show_106_spl_o_native as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplONative extends BooleanRemoteKey {
    public static final ShowSplONative INSTANCE = new ShowSplONative("show_106_spl_o_native", true);

    public ShowSplONative(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
