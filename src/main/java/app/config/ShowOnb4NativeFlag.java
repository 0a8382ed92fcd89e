/*
 * Declares the boolean remote key "show_304_onb4_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb4NativeFlag extends BooleanRemoteKey {
    public static final ShowOnb4NativeFlag INSTANCE = new ShowOnb4NativeFlag("show_304_onb4_n_native", true);

    public ShowOnb4NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
