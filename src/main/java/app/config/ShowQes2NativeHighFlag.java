/*
 * Declares the boolean remote key "show_206_qes2_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowQes2NativeHighFlag extends BooleanRemoteKey {
    public static final ShowQes2NativeHighFlag INSTANCE = new ShowQes2NativeHighFlag("show_206_qes2_n_native_high", true);

    public ShowQes2NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
