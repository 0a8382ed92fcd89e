/*
 * Declares the boolean remote key "show_303_onb3_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb3NativeFlag extends BooleanRemoteKey {
    public static final ShowOnb3NativeFlag INSTANCE = new ShowOnb3NativeFlag("show_303_onb3_n_native", true);

    public ShowOnb3NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
