/*
 * Declares the boolean remote key "show_102_spl_n_inter_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashNInterHighFlag extends BooleanRemoteKey {
    public static final ShowSplashNInterHighFlag INSTANCE = new ShowSplashNInterHighFlag("show_102_spl_n_inter_high", true);

    public ShowSplashNInterHighFlag(String key, boolean value) {
        super(key, value);
    }
}
