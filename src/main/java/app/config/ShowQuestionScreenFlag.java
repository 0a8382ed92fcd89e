/*
 * Declares the boolean remote key "show_question_screen", built with true, and shares it as
 * INSTANCE.
 */
package app.config;

import remotekeys.BooleanRemoteKey;

public final class ShowQuestionScreenFlag extends BooleanRemoteKey {
    public static final ShowQuestionScreenFlag INSTANCE = new ShowQuestionScreenFlag("show_question_screen", true);

    public ShowQuestionScreenFlag(String key, boolean value) {
        super(key, value);
    }
}
