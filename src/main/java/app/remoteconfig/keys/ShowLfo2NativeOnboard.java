/*
 * Defines the boolean remote key show_lfo2_native_onboard as one shared instance, built at class
 * load, with a default of true.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class ShowLfo2NativeOnboard extends BooleanRemoteKey {
    public static final ShowLfo2NativeOnboard INSTANCE = new ShowLfo2NativeOnboard("show_lfo2_native_onboard", true);

    public ShowLfo2NativeOnboard(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
