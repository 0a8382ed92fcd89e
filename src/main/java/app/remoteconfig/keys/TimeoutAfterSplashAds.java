/*
 * Defines the long remote key timeout_after_splash_ads as one shared instance, with a default of
 * 15000, written 15_000.
 */
package app.remoteconfig.keys;

import remotekeys.LongRemoteKey;

public final class TimeoutAfterSplashAds extends LongRemoteKey {
    public static final TimeoutAfterSplashAds INSTANCE = new TimeoutAfterSplashAds("timeout_after_splash_ads", 15_000L);

    public TimeoutAfterSplashAds(String key, long defaultValue) {
        super(key, defaultValue);
    }
}
