/*
 * Declares the boolean remote key "pass_lfo_criteria", built with false, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class PassLfoCriteriaFlag extends BooleanRemoteKey {
    public static final PassLfoCriteriaFlag INSTANCE = new PassLfoCriteriaFlag("pass_lfo_criteria", false);

    public PassLfoCriteriaFlag(String key, boolean value) {
        super(key, value);
    }
}
