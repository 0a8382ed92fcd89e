/*
 * Declares the boolean remote key "show_202_lfo2_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeFlag extends BooleanRemoteKey {
    public static final ShowLfo2NativeFlag INSTANCE = new ShowLfo2NativeFlag("show_202_lfo2_n_native", true);

    public ShowLfo2NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
