/*
 * Defines the string remote key splash_inter_n_id as one shared instance, with no default passed.
 */
package app.remoteconfig.keys;

import remotekeys.StringRemoteKey;

public final class SplashInterNId extends StringRemoteKey {
    public static final SplashInterNId INSTANCE = new SplashInterNId("splash_inter_n_id");

    public SplashInterNId(String key) {
        super(key);
    }
}
