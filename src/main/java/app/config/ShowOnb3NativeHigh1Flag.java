/*
 * Declares the boolean remote key "show_303_onb3_n_native_high1", built with true, and shares one
 * copy as INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3NativeHigh1Flag extends BooleanRemoteKey {
    public static final ShowOnb3NativeHigh1Flag INSTANCE = new ShowOnb3NativeHigh1Flag("show_303_onb3_n_native_high1", true);

    public ShowOnb3NativeHigh1Flag(String key, boolean value) {
        super(key, value);
    }
}
