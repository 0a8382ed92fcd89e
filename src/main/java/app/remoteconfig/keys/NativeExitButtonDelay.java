/*
 * Defines the long remote key native_exit_button_delay as one shared instance, with a default
 * value of 5.
 */
package app.remoteconfig.keys;

import remotekeys.LongRemoteKey;

public final class NativeExitButtonDelay extends LongRemoteKey {
    public static final NativeExitButtonDelay INSTANCE = new NativeExitButtonDelay("native_exit_button_delay", 5L);

    public NativeExitButtonDelay(String key, long defaultValue) {
        super(key, defaultValue);
    }
}
