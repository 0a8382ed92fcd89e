/*
 * Applies the app splash's template config, opens template 1's onboarding, and checks that its
 * pager has one page per configured onboarding item. It then swaps in a splash callback that
 * captures its bundle, sets the language to fr and calls setupPages. Afterwards first open is over
 * and the captured bundle carries fr.
 */
package com.elrino.firstopen.vsltemplate1.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import pelletix.config.FirstOpenInitializer;
import prefs.ConfigManager;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/** Template 1's onboarding, opened as its splash opens it, on the template config the app supplies. */
@RunWith(RobolectricTestRunner.class)
public class VslFOOnboardingActivityTest {
    @Test
    public void pagesFollowTheConfigAndTheEndHandsTheLanguageOnAndEndsFirstOpen() {
        // the app's splash applies its template config before any first-open screen opens
        FirstOpenInitializer.INSTANCE.applyConfig(Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig());
        VslFOOnboardingActivity activity = Robolectric.buildActivity(VslFOOnboardingActivity.class).setup().get();

        int items = FirstOpenInitializer.INSTANCE.getConfig().getOnboardingConfig().getItems().size();
        assertNotNull(activity.getViewPager().getAdapter());
        assertEquals(items, activity.getViewPager().getAdapter().getCount());

        // The lambda can only write through an effectively final holder, hence the
        // AtomicReference.
        AtomicReference<Bundle> handedOn = new AtomicReference<>();
        // The Kotlin callback's return type is Unit, so the lambda has to return Unit.INSTANCE.
        FirstOpenInitializer.INSTANCE.setSplashCallback((context, bundle) -> { handedOn.set(bundle); return Unit.INSTANCE; });
        ConfigManager.Companion.getInstance().setLanguageCode("fr");
        // setupPages runs after the callback and language are in place; the assertions below rely
        // on it calling that callback.
        activity.setupPages();

        assertFalse(ConfigManager.Companion.getInstance().isFirstOpen());
        assertEquals("fr", handedOn.get().getString(FirstOpenInitializer.ARG_KEY_SELECTED_LANGUAGE_CODE));
    }
}
