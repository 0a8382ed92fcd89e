/*
 * Defines the boolean remote key show_102_spl_o_inter_high as one shared instance, with a default
 * of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplOInterHigh extends BooleanRemoteKey {
    public static final ShowSplOInterHigh INSTANCE = new ShowSplOInterHigh("show_102_spl_o_inter_high", true);

    public ShowSplOInterHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
