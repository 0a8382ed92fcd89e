/*
 * Defines the boolean remote key inter_native_change as one shared instance, with a default of
 * true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class InterNativeChange extends BooleanRemoteKey {
    public static final InterNativeChange INSTANCE = new InterNativeChange("inter_native_change", true);

    public InterNativeChange(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
