/*
 * Defines the string remote key splash_inter_high1_n_id as one shared instance, with no default
 * passed here.
 */
package app.remoteconfig.keys;

import remotekeys.StringRemoteKey;

public final class SplashInterHigh1NId extends StringRemoteKey {
    public static final SplashInterHigh1NId INSTANCE = new SplashInterHigh1NId("splash_inter_high1_n_id");

    public SplashInterHigh1NId(String key) {
        super(key);
    }
}
