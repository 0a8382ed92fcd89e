/*
 * Defines the boolean remote key show_102_spl_n_inter_high as one shared instance, with a default
 * of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplNInterHigh extends BooleanRemoteKey {
    public static final ShowSplNInterHigh INSTANCE = new ShowSplNInterHigh("show_102_spl_n_inter_high", true);

    public ShowSplNInterHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
