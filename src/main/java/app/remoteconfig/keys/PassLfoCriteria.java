/*
 * Defines the boolean remote key pass_lfo_criteria as one shared instance, defaulting to false.
 */
package app.remoteconfig.keys;

import remotekeys.BooleanRemoteKey;

public final class PassLfoCriteria extends BooleanRemoteKey {
    public static final PassLfoCriteria INSTANCE = new PassLfoCriteria("pass_lfo_criteria", false);

    public PassLfoCriteria(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
