/*
 * Declares the boolean remote key "show_102_spl_n_inter_high1", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashNInterHigh1Flag extends BooleanRemoteKey {
    public static final ShowSplashNInterHigh1Flag INSTANCE = new ShowSplashNInterHigh1Flag("show_102_spl_n_inter_high1", true);

    public ShowSplashNInterHigh1Flag(String key, boolean value) {
        super(key, value);
    }
}
