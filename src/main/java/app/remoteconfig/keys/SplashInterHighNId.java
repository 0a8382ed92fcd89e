/*
 * Defines the string remote key splash_inter_high_n_id as one shared instance, with no default
 * passed here.
 */
package app.remoteconfig.keys;

import remotekeys.StringRemoteKey;

public final class SplashInterHighNId extends StringRemoteKey {
    public static final SplashInterHighNId INSTANCE = new SplashInterHighNId("splash_inter_high_n_id");

    public SplashInterHighNId(String key) {
        super(key);
    }
}
