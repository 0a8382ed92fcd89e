/*
 * Declares the boolean remote key "splash_inter_change", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class SplashInterChangeFlag extends BooleanRemoteKey {
    public static final SplashInterChangeFlag INSTANCE = new SplashInterChangeFlag("splash_inter_change", true);

    public SplashInterChangeFlag(String key, boolean value) {
        super(key, value);
    }
}
