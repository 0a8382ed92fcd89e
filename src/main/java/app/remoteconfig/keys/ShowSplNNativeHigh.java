/*
 * Defines the boolean remote key show_105_spl_n_native_high as one shared instance, with a default
 * of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplNNativeHigh extends BooleanRemoteKey {
    public static final ShowSplNNativeHigh INSTANCE = new ShowSplNNativeHigh("show_105_spl_n_native_high", true);

    public ShowSplNNativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
