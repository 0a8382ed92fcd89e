/*
 * Declares the boolean remote key "show_303_onb3_n_native_high2", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3NativeHigh2Flag extends BooleanRemoteKey {
    public static final ShowOnb3NativeHigh2Flag INSTANCE = new ShowOnb3NativeHigh2Flag("show_303_onb3_n_native_high2", true);

    public ShowOnb3NativeHigh2Flag(String key, boolean value) {
        super(key, value);
    }
}
