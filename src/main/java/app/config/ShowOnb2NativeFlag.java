/*
 * Declares the boolean remote key "show_302_onb2_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowOnb2NativeFlag extends BooleanRemoteKey {
    public static final ShowOnb2NativeFlag INSTANCE = new ShowOnb2NativeFlag("show_302_onb2_n_native", true);

    public ShowOnb2NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
