/*
 * Declares the string remote key "splash_inter_o_id" from its key alone, shared as INSTANCE.
 */
package app.config;

import remotekeys.StringRemoteKey;

public final class SplashInterOIdKey extends StringRemoteKey {
    public static final SplashInterOIdKey INSTANCE = new SplashInterOIdKey("splash_inter_o_id");

    public SplashInterOIdKey(String key) {
        super(key);
    }
}
