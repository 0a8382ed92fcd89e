/*
 * Declares the boolean remote key "show_102_spl_o_inter_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashOInterHighFlag extends BooleanRemoteKey {
    public static final ShowSplashOInterHighFlag INSTANCE = new ShowSplashOInterHighFlag("show_102_spl_o_inter_high", true);

    public ShowSplashOInterHighFlag(String key, boolean value) {
        super(key, value);
    }
}
