/*
 * Declares the boolean remote key "show_301_onb1_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb1NativeFlag extends BooleanRemoteKey {
    public static final ShowOnb1NativeFlag INSTANCE = new ShowOnb1NativeFlag("show_301_onb1_n_native", true);

    public ShowOnb1NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
