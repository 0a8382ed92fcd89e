/*
 * Checks template 2's onboarding as its splash would open it. The app splash's template config is
 * split into its splash, language and onboarding parts and rebuilt as a template 2 config with an
 * empty question set. That config is applied to FirstOpenInitializer before the activity is built.
 * The test checks that the pager holds one page per onboarding item and that the first page's Next
 * button moves to page 1. It then registers a splash callback, stores "fr" and calls setupPages
 * again, expecting first open to be over and "fr" to be handed on in the bundle.
 */
package com.elrino.firstopen.vsltemplate2.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrino.firstopen.vsltemplate2.VslTemplate2Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.onboarding2.OnboardingNativeFragment;
import app.resources2.ViewResources;
import kotlin.Unit;
import pelletix.config.FirstOpenInitializer;
import pelletix.config.VslTemplate4Config;
import prefs.ConfigManager;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/**
 * Template 2's onboarding, opened as its splash opens it, on a template 2 config built from the
 * parts of the template config the app supplies.
 */
@RunWith(RobolectricTestRunner.class)
public class VslTemplate2OnboardingActivityTest {
    @Test
    public void contentPageNextMovesOnAndTheEndHandsTheLanguageOnAndEndsFirstOpen() {
        // The splash is only created here, not set up, so initTemplateConfig is read from it
        // without running its lifecycle.
        VslTemplate4Config app = Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig();
        // template 2's splash applies its config before any of its screens opens
        FirstOpenInitializer.INSTANCE.applyConfig(new VslTemplate2Config(app.getSplashConfig(), app.getLanguageConfig(),
                app.getOnboardingConfig(), new VslTemplate2Config.QuestionConfig(0, Collections.emptyList()), null, null));
        VslTemplate2OnboardingActivity activity = Robolectric.buildActivity(VslTemplate2OnboardingActivity.class).setup().get();
        // Idling runs any work posted during setup, so the pages exist before the test inspects
        // them.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.getViewPager();
        assertEquals(app.getOnboardingConfig().getItems().size(), pager.getAdapter().getCount());
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(first instanceof OnboardingNativeFragment);
        // requireView throws if the page's view has not been created yet, so this click depends on
        // the idle above.
        first.requireView().findViewById(ViewResources.btnNextOnboarding).performClick();
        assertEquals(1, pager.getCurrentItem());

        AtomicReference<Bundle> handedOn = new AtomicReference<>();
        // The callback is registered before setupPages so the hand-off at the end can be captured.
        // The lambda returns Unit because the callback is a Kotlin function type.
        FirstOpenInitializer.INSTANCE.setSplashCallback((context, bundle) -> { handedOn.set(bundle); return Unit.INSTANCE; });
        // Storing "fr" just before the end of the flow lets the last assertion show that the
        // handed-on code comes from ConfigManager.
        ConfigManager.Companion.getInstance().setLanguageCode("fr");
        activity.setupPages();

        assertFalse(ConfigManager.Companion.getInstance().isFirstOpen());
        assertEquals("fr", handedOn.get().getString(FirstOpenInitializer.ARG_KEY_SELECTED_LANGUAGE_CODE));
    }
}
