/*
 * Declares the string remote key "splash_inter_high_o_id" from its key alone, shared as INSTANCE.
 */
package app.config;

import remotekeys.StringRemoteKey;

public final class SplashInterHighOIdKey extends StringRemoteKey {
    public static final SplashInterHighOIdKey INSTANCE = new SplashInterHighOIdKey("splash_inter_high_o_id");

    public SplashInterHighOIdKey(String key) {
        super(key);
    }
}
