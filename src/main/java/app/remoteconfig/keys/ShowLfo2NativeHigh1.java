/*
 * Defines the boolean remote key show_202_lfo2_n_native_high1 as one shared instance, with a
 * default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeHigh1 extends BooleanRemoteKey {
    public static final ShowLfo2NativeHigh1 INSTANCE = new ShowLfo2NativeHigh1("show_202_lfo2_n_native_high1", true);

    public ShowLfo2NativeHigh1(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
