/*
 * Defines the boolean remote key show_102_spl_n_inter_high1 as one shared instance, with a default
 * of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplNInterHigh1 extends BooleanRemoteKey {
    public static final ShowSplNInterHigh1 INSTANCE = new ShowSplNInterHigh1("show_102_spl_n_inter_high1", true);

    public ShowSplNInterHigh1(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
