/*
 * Defines the boolean remote key show_102_spl_a_inter_high as one shared instance, with a default
 * of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplAInterHigh extends BooleanRemoteKey {
    public static final ShowSplAInterHigh INSTANCE = new ShowSplAInterHigh("show_102_spl_a_inter_high", true);

    public ShowSplAInterHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
