/*
 * Defines the boolean remote key show_inter_splash_home as one shared instance, with a default of
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowInterSplashHome extends BooleanRemoteKey {
    public static final ShowInterSplashHome INSTANCE = new ShowInterSplashHome("show_inter_splash_home", true);

    public ShowInterSplashHome(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
