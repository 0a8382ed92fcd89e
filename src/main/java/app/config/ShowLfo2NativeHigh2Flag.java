/*
 * Declares the boolean remote key "show_202_lfo2_n_native_high2", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeHigh2Flag extends BooleanRemoteKey {
    public static final ShowLfo2NativeHigh2Flag INSTANCE = new ShowLfo2NativeHigh2Flag("show_202_lfo2_n_native_high2", true);

    public ShowLfo2NativeHigh2Flag(String key, boolean value) {
        super(key, value);
    }
}
