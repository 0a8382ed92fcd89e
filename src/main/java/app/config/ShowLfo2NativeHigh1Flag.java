/*
 * Declares the boolean remote key "show_202_lfo2_n_native_high1", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeHigh1Flag extends BooleanRemoteKey {
    public static final ShowLfo2NativeHigh1Flag INSTANCE = new ShowLfo2NativeHigh1Flag("show_202_lfo2_n_native_high1", true);

    public ShowLfo2NativeHigh1Flag(String key, boolean value) {
        super(key, value);
    }
}
