/*
 * Declares the boolean remote key "show_201_lfo1_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo1NativeHighFlag extends BooleanRemoteKey {
    public static final ShowLfo1NativeHighFlag INSTANCE = new ShowLfo1NativeHighFlag("show_201_lfo1_n_native_high", true);

    public ShowLfo1NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
