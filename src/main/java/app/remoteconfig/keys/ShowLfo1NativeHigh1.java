/*
 * Defines the boolean remote key show_201_lfo1_n_native_high1 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo1NativeHigh1 extends BooleanRemoteKey {
    public static final ShowLfo1NativeHigh1 INSTANCE = new ShowLfo1NativeHigh1("show_201_lfo1_n_native_high1", true);

    public ShowLfo1NativeHigh1(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
