/*
 * Declares the boolean remote key "show_202_lfo2_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeHighFlag extends BooleanRemoteKey {
    public static final ShowLfo2NativeHighFlag INSTANCE = new ShowLfo2NativeHighFlag("show_202_lfo2_n_native_high", true);

    public ShowLfo2NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
