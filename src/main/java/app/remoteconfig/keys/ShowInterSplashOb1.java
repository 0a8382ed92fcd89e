/*
 * Defines the boolean remote key show_inter_splash_ob1 as one shared instance, with a default of
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowInterSplashOb1 extends BooleanRemoteKey {
    public static final ShowInterSplashOb1 INSTANCE = new ShowInterSplashOb1("show_inter_splash_ob1", true);

    public ShowInterSplashOb1(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
