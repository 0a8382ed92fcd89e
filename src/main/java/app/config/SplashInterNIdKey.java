/*
 * Declares the string remote key "splash_inter_n_id" from its key alone, shared as INSTANCE.
 */
package app.config;

import remotekeys.StringRemoteKey;

public final class SplashInterNIdKey extends StringRemoteKey {
    public static final SplashInterNIdKey INSTANCE = new SplashInterNIdKey("splash_inter_n_id");

    public SplashInterNIdKey(String key) {
        super(key);
    }
}
