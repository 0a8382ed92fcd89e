/*
 * Defines the string remote key splash_inter_o_id as one shared instance, with no default passed.
 */
package app.remoteconfig.keys;

import remotekeys.StringRemoteKey;

public final class SplashInterOId extends StringRemoteKey {
    public static final SplashInterOId INSTANCE = new SplashInterOId("splash_inter_o_id");

    public SplashInterOId(String key) {
        super(key);
    }
}
