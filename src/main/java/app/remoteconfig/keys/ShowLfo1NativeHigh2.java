/*
 * Defines the boolean remote key show_201_lfo1_n_native_high2 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo1NativeHigh2 extends BooleanRemoteKey {
    public static final ShowLfo1NativeHigh2 INSTANCE = new ShowLfo1NativeHigh2("show_201_lfo1_n_native_high2", true);

    public ShowLfo1NativeHigh2(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
