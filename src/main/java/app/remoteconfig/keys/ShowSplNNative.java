/*
 * Defines the boolean remote key show_105_spl_n_native as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplNNative extends BooleanRemoteKey {
    public static final ShowSplNNative INSTANCE = new ShowSplNNative("show_105_spl_n_native", true);

    public ShowSplNNative(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
