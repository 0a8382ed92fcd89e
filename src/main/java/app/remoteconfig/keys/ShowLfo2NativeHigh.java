/*
 * Defines the boolean remote key show_202_lfo2_n_native_high as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeHigh extends BooleanRemoteKey {
    public static final ShowLfo2NativeHigh INSTANCE = new ShowLfo2NativeHigh("show_202_lfo2_n_native_high", true);

    public ShowLfo2NativeHigh(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
