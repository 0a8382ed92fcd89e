/*
 * Declares the boolean remote key "show_102_spl_o_inter", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowSplashOInterFlag extends BooleanRemoteKey {
    public static final ShowSplashOInterFlag INSTANCE = new ShowSplashOInterFlag("show_102_spl_o_inter", true);

    public ShowSplashOInterFlag(String key, boolean value) {
        super(key, value);
    }
}
