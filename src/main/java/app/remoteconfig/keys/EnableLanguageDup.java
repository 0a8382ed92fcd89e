/*
 * Defines the boolean remote key enable_language_dup as one shared instance, with a default of
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class EnableLanguageDup extends BooleanRemoteKey {
    public static final EnableLanguageDup INSTANCE = new EnableLanguageDup("enable_language_dup", true);

    public EnableLanguageDup(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
