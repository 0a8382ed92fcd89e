/*
 * Checks that template 3's first question screen marks the answer handed in by intent as the
 * selected one. A two-answer question config is applied through FirstOpenInitializer, with the
 * first answer starting as selected. The intent carries a template 3 answer model that matches the
 * second answer's text resource. After setup the selection must have moved: the first answer is
 * unselected and the second is selected. The Next button must be shown, and the native ad slot
 * hidden because no native config is given.
 */
package com.elrino.firstopen.vsltemplate3.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.elrino.firstopen.vsltemplate2.VslTemplate2Config;
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel;
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3AnswerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import pelletix.config.FirstOpenInitializer;
import pelletix.config.VslTemplate4Config;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/**
 * Template 3's first question screen, opened as its splash opens it (with the answer picked
 * before), on the config its splash applies.
 */
@RunWith(RobolectricTestRunner.class)
public class VslTemplate3QuestionActivityTest {
    @Test
    public void theAnswerHandedInIsTheOneShownSelected() {
        VslTemplate4Config app = Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig();
        // The question config is kept so the test can read the answers' selection state back
        // through getAnswers after the activity has run.
        VslTemplate2Config.QuestionConfig questions = new VslTemplate2Config.QuestionConfig(R.layout.activity_question,
                Arrays.asList(new VslTemplate2AnswerModel(R.string.app_name, null, true),
                        new VslTemplate2AnswerModel(android.R.string.ok, null, false)));
        FirstOpenInitializer.INSTANCE.applyConfig(new VslTemplate2Config(app.getSplashConfig(), app.getLanguageConfig(),
                app.getOnboardingConfig(), questions, null, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VslTemplate3Question1Activity.class)
                .putExtra("ARG_SELECTED_ANSWER", new VslTemplate3AnswerModel(android.R.string.ok, null, false));

        VslTemplate3Question1Activity activity = Robolectric.buildActivity(VslTemplate3Question1Activity.class, intent).setup().get();

        assertTrue(activity.findViewById(R.id.buttonQuestionNext).isShown());
        List<VslTemplate2AnswerModel> answers = questions.getAnswers();
        // The first answer was built as selected, so false here shows that the handed-in answer
        // replaced it.
        assertFalse(answers.get(0).isSelected());
        assertTrue(answers.get(1).isSelected());
        // no native config: the ad slot is hidden
        assertFalse(activity.findViewById(R.id.nativeAdView).isShown());
        // No answer was added or dropped while the selection was applied.
        assertEquals(2, answers.size());
    }
}
