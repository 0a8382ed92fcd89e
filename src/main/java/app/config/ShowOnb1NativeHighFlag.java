/*
 * Declares the boolean remote key "show_301_onb1_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb1NativeHighFlag extends BooleanRemoteKey {
    public static final ShowOnb1NativeHighFlag INSTANCE = new ShowOnb1NativeHighFlag("show_301_onb1_n_native_high", true);

    public ShowOnb1NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
