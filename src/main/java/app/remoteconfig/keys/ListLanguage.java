/*
 * Defines the string remote key list_language as one shared instance, with no default passed here.
 */
package app.remoteconfig.keys;

import remotekeys.StringRemoteKey;

public final class ListLanguage extends StringRemoteKey {
    public static final ListLanguage INSTANCE = new ListLanguage("list_language");

    public ListLanguage(String key) {
        super(key);
    }
}
