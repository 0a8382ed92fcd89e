/*
 * Defines the boolean remote key show_202_lfo2_n_native as one shared instance, defaulting to
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2Native extends BooleanRemoteKey {
    public static final ShowLfo2Native INSTANCE = new ShowLfo2Native("show_202_lfo2_n_native", true);

    public ShowLfo2Native(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
