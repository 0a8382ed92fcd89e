/*
 * Declares the boolean remote key "show_102_spl_a_inter", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashAInterFlag extends BooleanRemoteKey {
    public static final ShowSplashAInterFlag INSTANCE = new ShowSplashAInterFlag("show_102_spl_a_inter", true);

    public ShowSplashAInterFlag(String key, boolean value) {
        super(key, value);
    }
}
