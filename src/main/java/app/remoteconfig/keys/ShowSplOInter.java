/*
 * Defines the boolean remote key show_102_spl_o_inter as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplOInter extends BooleanRemoteKey {
    public static final ShowSplOInter INSTANCE = new ShowSplOInter("show_102_spl_o_inter", true);

    public ShowSplOInter(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
