/*
 * Declares the boolean remote key "show_303_onb3_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3NativeHighFlag extends BooleanRemoteKey {
    public static final ShowOnb3NativeHighFlag INSTANCE = new ShowOnb3NativeHighFlag("show_303_onb3_n_native_high", true);

    public ShowOnb3NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
