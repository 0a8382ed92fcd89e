package app.remoteconfig.keys;

import remote.config.RemoteConfigCache;

/**
 * The first-open remote values cached on this device: the ad flags, layouts and lists that the
 * splash copies from Remote Config and the ad screens read back.
 */
public final class AdResponse extends RemoteConfigCache {
    public static final AdResponse DEFAULT_AD_RESPONSE = new AdResponse();

    @Override
    public String preferencesName() {
        return "vsl_template4_remote_first_open";
    }
}
