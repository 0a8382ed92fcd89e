/*
 * Defines the string remote key splash_inter_high_o_id as one shared instance, with no default
 * passed here.
 */
package app.remoteconfig.keys;

import remotekeys.StringRemoteKey;

public final class SplashInterHighOId extends StringRemoteKey {
    public static final SplashInterHighOId INSTANCE = new SplashInterHighOId("splash_inter_high_o_id");

    public SplashInterHighOId(String key) {
        super(key);
    }
}
