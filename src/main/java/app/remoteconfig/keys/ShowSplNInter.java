/*
 * Defines the boolean remote key show_102_spl_n_inter as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplNInter extends BooleanRemoteKey {
    public static final ShowSplNInter INSTANCE = new ShowSplNInter("show_102_spl_n_inter", true);

    public ShowSplNInter(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
