/*
 * Declares the boolean remote key "enable_language_dup", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class EnableLanguageDupFlag extends BooleanRemoteKey {
    public static final EnableLanguageDupFlag INSTANCE = new EnableLanguageDupFlag("enable_language_dup", true);

    public EnableLanguageDupFlag(String key, boolean value) {
        super(key, value);
    }
}
