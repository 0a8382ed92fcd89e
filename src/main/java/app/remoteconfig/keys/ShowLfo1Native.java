/*
 * Defines the boolean remote key show_201_lfo1_n_native as one shared instance, defaulting to
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo1Native extends BooleanRemoteKey {
    public static final ShowLfo1Native INSTANCE = new ShowLfo1Native("show_201_lfo1_n_native", true);

    public ShowLfo1Native(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
