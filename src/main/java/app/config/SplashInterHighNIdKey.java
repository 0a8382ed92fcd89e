/*
 * Declares the string remote key "splash_inter_high_n_id" from its key alone, shared as INSTANCE.
 */
package app.config;

import remotekeys.StringRemoteKey;

public final class SplashInterHighNIdKey extends StringRemoteKey {
    public static final SplashInterHighNIdKey INSTANCE = new SplashInterHighNIdKey("splash_inter_high_n_id");

    public SplashInterHighNIdKey(String key) {
        super(key);
    }
}
