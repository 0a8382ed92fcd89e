/*
 * Declares the boolean remote key "show_206_qes2_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowQes2NativeFlag extends BooleanRemoteKey {
    public static final ShowQes2NativeFlag INSTANCE = new ShowQes2NativeFlag("show_206_qes2_n_native", true);

    public ShowQes2NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
