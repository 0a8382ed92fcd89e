/*
 * Defines the boolean remote key show_202_lfo2_n_native_high2 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeHigh2 extends BooleanRemoteKey {
    public static final ShowLfo2NativeHigh2 INSTANCE = new ShowLfo2NativeHigh2("show_202_lfo2_n_native_high2", true);

    public ShowLfo2NativeHigh2(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
