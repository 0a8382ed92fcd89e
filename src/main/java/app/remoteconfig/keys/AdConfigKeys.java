/*
 * Exposes the default ad response as one shared static constant.
 */
package app.remoteconfig.keys;

public abstract class AdConfigKeys {
    public static final AdResponse defaults = AdResponse.DEFAULT_AD_RESPONSE;
}
