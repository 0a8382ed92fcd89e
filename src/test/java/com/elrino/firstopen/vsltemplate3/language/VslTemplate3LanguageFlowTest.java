/*
 * Walks template 3's first open on the config the app splash supplies, along two paths. With the
 * default flags, language 1 starts language 2 by itself, carrying a parcelled language model under
 * "ARG_LFO_ITEM". Language 2 lists every configured language, and its Next stores the picked code
 * and opens question 1. The onboarding then hands that same code to the splash callback. With the
 * duplicate-language and question flags written as false to shared preferences, language 1 starts
 * nothing until Next is clicked. Next then opens the onboarding directly and marks a language as
 * selected.
 */
package com.elrino.firstopen.vsltemplate3.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel;
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity;
import com.elrino.firstopen.vsltemplate3.question.VslTemplate3Question1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.config.ShowQuestionScreenFlag;
import app.config.TypedSource;
import app.remoteconfig.keys.AdConfigKeys;
import app.remoteconfig.keys.EnableLanguageDup;
import app.resources2.ViewResources;
import kotlin.Unit;
import pelletix.config.FirstOpenInitializer;
import prefs.ConfigManager;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/** Template 3's first open as its splash opens it: language 1, language 2, onboarding, then the app. */
@RunWith(RobolectricTestRunner.class)
public class VslTemplate3LanguageFlowTest {
    @Test
    public void theLanguagePickedIsStoredAndHandedOnPastTheOnboarding() {
        // the app's splash applies its template config before any first-open screen opens
        FirstOpenInitializer.INSTANCE.applyConfig(Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig());
        // setup runs create, start and resume. Idling afterwards lets language 1 move on by itself
        // when the duplicate screen is enabled.
        VslTemplate3Language1Activity first = Robolectric.buildActivity(VslTemplate3Language1Activity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // with the duplicate language screen on (its default), the preselected language moves on to language 2
        Intent toSecond = shadowOf(first).getNextStartedActivity();
        assertEquals(VslTemplate3Language2Activity.class.getName(), toSecond.getComponent().getClassName());
        // The model is kept so that its code can be compared with what is stored and what is
        // handed on later.
        VslTemplate3LanguageModel picked = toSecond.getParcelableExtra("ARG_LFO_ITEM");
        assertNotNull(picked);

        // Building language 2 from the captured intent gives it the same extras that the real
        // start would.
        VslTemplate3Language2Activity second = Robolectric.buildActivity(VslTemplate3Language2Activity.class, toSecond).setup().get();
        assertEquals(FirstOpenInitializer.INSTANCE.getConfig().getLanguageConfig().getLanguages().size(),
                second.getRecyclerView().getAdapter().getItemCount());
        second.findViewById(ViewResources.buttonLanguageNext).performClick();
        // with the question screen on (its default), Next opens the first question screen
        Intent toQuestion = shadowOf(second).getNextStartedActivity();
        assertEquals(VslTemplate3Question1Activity.class.getName(), toQuestion.getComponent().getClassName());
        // The selected code is written by the Next click itself, so it is checked here, before the
        // onboarding runs.
        assertEquals(picked.getLanguageCode(), ConfigManager.Companion.getInstance().getSelectedLanguageCode());

        // The onboarding gets no extras, so the code it hands on can only come from ConfigManager.
        VslTemplate3OnboardingActivity onboarding = Robolectric.buildActivity(VslTemplate3OnboardingActivity.class).setup().get();
        assertEquals(FirstOpenInitializer.INSTANCE.getConfig().getOnboardingConfig().getItems().size(),
                onboarding.getViewPager().getAdapter().getCount());
        AtomicReference<Bundle> handedOn = new AtomicReference<>();
        FirstOpenInitializer.INSTANCE.setSplashCallback((context, bundle) -> { handedOn.set(bundle); return Unit.INSTANCE; });
        // Calling setupPages again after the callback is set sends the end-of-flow hand-off
        // through the capturing lambda.
        onboarding.setupPages();
        assertEquals(picked.getLanguageCode(), handedOn.get().getString(FirstOpenInitializer.ARG_KEY_SELECTED_LANGUAGE_CODE));
    }

    @Test
    public void withTheDuplicateAndQuestionScreensOffLanguageOneWaitsForNextAndOpensTheOnboarding() {
        FirstOpenInitializer.INSTANCE.applyConfig(Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig());
        // Both flags are written before language 1 is built, so its first read sees false. commit
        // writes synchronously, unlike apply.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdConfigKeys.defaults.preferencesName(), 0)
                .edit().putBoolean(EnableLanguageDup.INSTANCE.getKey(), false).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(TypedSource.INSTANCE.preferencesName(), 0)
                .edit().putBoolean(ShowQuestionScreenFlag.INSTANCE.getKey(), false).commit();
        VslTemplate3Language1Activity first = Robolectric.buildActivity(VslTemplate3Language1Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Null shows that language 1 did not move on by itself.
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(ViewResources.buttonLanguageNext).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(VslTemplate3OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // The click both opens the onboarding and records that a language was selected.
        assertTrue(ConfigManager.Companion.getInstance().isLanguageSelected());
    }
}
