/*
 * Builds a template 2 config from the app splash's config, with three template 2 languages and an
 * empty question config, then walks the two language screens. The first screen, with English
 * preselected, starts the second at once. The second is started with French in its intent, and its
 * next button stores French and opens the first question screen.
 */
package com.elrino.firstopen.vsltemplate2.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elrino.firstopen.core.data.model.FOLanguage;
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config;
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel;
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2Question1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.resources2.ViewResources;
import pelletix.config.FirstOpenInitializer;
import pelletix.config.VslTemplate4Config;
import prefs.ConfigManager;
import templateconfig.LanguageConfig;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/** Template 2's language screens, the first opened as its splash opens it, on a template 2 config with template 2's languages. */
@RunWith(RobolectricTestRunner.class)
public class VslTemplate2LanguageFlowTest {
    @Test
    public void theLanguagePickedThroughBothScreensIsStoredAndTheQuestionScreenFollows() {
        VslTemplate4Config app = Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig();
        // Three languages, each with null as its first argument; English, the first, is the one
        // the first screen preselects.
        List<FOLanguage> languages = Arrays.asList(new VslTemplate2LanguageModel(null, "English", "en"),
                new VslTemplate2LanguageModel(null, "Français", "fr"), new VslTemplate2LanguageModel(null, "Hindi", "hi"));
        // Only the language list is replaced; the lfo1 and lfo2 settings come from the app's
        // config.
        LanguageConfig languageConfig = new LanguageConfig(app.getLanguageConfig().getLfo1(), app.getLanguageConfig().getLfo2(), languages);
        // The question config gets 0 and an empty list, and the last two arguments are null; the
        // flow below still reaches the question screen.
        FirstOpenInitializer.INSTANCE.applyConfig(new VslTemplate2Config(app.getSplashConfig(), languageConfig,
                app.getOnboardingConfig(), new VslTemplate2Config.QuestionConfig(0, Collections.emptyList()), null, null));

        VslTemplate2Language1Activity activity = Robolectric.buildActivity(VslTemplate2Language1Activity.class).setup().get();
        // Idling runs what the screen posts while starting, including its move to the second
        // screen.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(ViewResources.recyclerViewLanguageList);
        assertEquals(3, list.getAdapter().getItemCount());
        // the duplicate-language flag is on by default: the preselected first language moves on
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VslTemplate2Language2Activity.class.getName(), next.getComponent().getClassName());
        // The item travels as a parcelable extra, here English.
        assertEquals("en", ((VslTemplate2LanguageModel) next.getParcelableExtra("ARG_LFO_ITEM")).getLanguageCode());

        // the user picks French on the second screen
        next.putExtra("ARG_LFO_ITEM", (VslTemplate2LanguageModel) languages.get(1));
        // The second screen is built from the intent the first one started, with its item swapped
        // for French.
        VslTemplate2Language2Activity second = Robolectric.buildActivity(VslTemplate2Language2Activity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(ViewResources.buttonLanguageNext).performClick();

        // The next button both marks a language as selected and stores its code, fr.
        assertTrue(ConfigManager.getPrefsManager().isLanguageSelected());
        assertEquals("fr", ConfigManager.getPrefsManager().getLanguageCode());
        // the question screen is on by default
        assertEquals(VslTemplate2Question1Activity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The second screen finishes once the question screen is started.
        assertTrue(second.isFinishing());
    }
}
