/*
 * Declares the boolean remote key "show_102_spl_n_inter", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashNInterFlag extends BooleanRemoteKey {
    public static final ShowSplashNInterFlag INSTANCE = new ShowSplashNInterFlag("show_102_spl_n_inter", true);

    public ShowSplashNInterFlag(String key, boolean value) {
        super(key, value);
    }
}
