/*
 * Declares the boolean remote key "show_302_onb2_n_native_high", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb2NativeHighFlag extends BooleanRemoteKey {
    public static final ShowOnb2NativeHighFlag INSTANCE = new ShowOnb2NativeHighFlag("show_302_onb2_n_native_high", true);

    public ShowOnb2NativeHighFlag(String key, boolean value) {
        super(key, value);
    }
}
