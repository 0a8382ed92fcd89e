/*
 * Declares the boolean remote key "show_201_lfo1_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo1NativeFlag extends BooleanRemoteKey {
    public static final ShowLfo1NativeFlag INSTANCE = new ShowLfo1NativeFlag("show_201_lfo1_n_native", true);

    public ShowLfo1NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
