/*
 * Declares the boolean remote key "show_205_qes1_n_native", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowQes1NativeFlag extends BooleanRemoteKey {
    public static final ShowQes1NativeFlag INSTANCE = new ShowQes1NativeFlag("show_205_qes1_n_native", true);

    public ShowQes1NativeFlag(String key, boolean value) {
        super(key, value);
    }
}
