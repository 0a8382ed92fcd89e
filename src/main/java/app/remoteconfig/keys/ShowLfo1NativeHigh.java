/*
 * Defines the boolean remote key show_201_lfo1_n_native_high as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo1NativeHigh extends BooleanRemoteKey {
    public static final ShowLfo1NativeHigh INSTANCE = new ShowLfo1NativeHigh("show_201_lfo1_n_native_high", true);

    public ShowLfo1NativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
