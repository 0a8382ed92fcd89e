/*
 * Declares the boolean remote key "show_102_spl_a_inter_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashAInterHighFlag extends BooleanRemoteKey {
    public static final ShowSplashAInterHighFlag INSTANCE = new ShowSplashAInterHighFlag("show_102_spl_a_inter_high", true);

    public ShowSplashAInterHighFlag(String key, boolean value) {
        super(key, value);
    }
}
