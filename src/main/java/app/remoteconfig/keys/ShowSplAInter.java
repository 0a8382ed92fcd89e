/*
 * Defines the boolean remote key show_102_spl_a_inter as one shared instance, defaulting to true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowSplAInter extends BooleanRemoteKey {
    public static final ShowSplAInter INSTANCE = new ShowSplAInter("show_102_spl_a_inter", true);

    public ShowSplAInter(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
