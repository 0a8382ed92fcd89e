/*
 * Declares the string remote key "splash_inter_high1_n_id" from its key alone, shared as INSTANCE.
 */
package app.config;

import remotekeys.StringRemoteKey;

public final class SplashInterHigh1NIdKey extends StringRemoteKey {
    public static final SplashInterHigh1NIdKey INSTANCE = new SplashInterHigh1NIdKey("splash_inter_high1_n_id");

    public SplashInterHigh1NIdKey(String key) {
        super(key);
    }
}
