/*
 * Declares the boolean remote key "show_205_qes1_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowQes1NativeHighFlag extends BooleanRemoteKey {
    public static final ShowQes1NativeHighFlag INSTANCE = new ShowQes1NativeHighFlag("show_205_qes1_n_native_high", true);

    public ShowQes1NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
