/*
 * Declares the boolean remote key "show_304_onb4_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb4NativeHighFlag extends BooleanRemoteKey {
    public static final ShowOnb4NativeHighFlag INSTANCE = new ShowOnb4NativeHighFlag("show_304_onb4_n_native_high", true);

    public ShowOnb4NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
