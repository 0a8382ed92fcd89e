package com.elrino.firstopen.pelletix.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pelletix.config.FirstOpenInitializer;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/** The onboarding pager when Android recreates the activity (a theme change while it is in the back stack). */
@RunWith(RobolectricTestRunner.class)
public class VslTemplate4OnboardingActivityTest {
    @Test
    public void aRecreatedOnboardingGoesOnFromItsPageWithTheRestoredPages() {
        // the template config the app's splash applies before it opens the first-open screens
        FirstOpenInitializer.INSTANCE.applyConfig(Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig());
        ActivityController<VslTemplate4OnboardingActivity> controller =
                Robolectric.buildActivity(VslTemplate4OnboardingActivity.class).setup();
        // Moves to page 1 before the recreation, so the restore has a position other than 0 to
        // keep.
        controller.get().onNextClicked();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation destroys the activity and builds a new one from its saved state, and the
        // fragment manager restores the pages under their "android:switcher" tags.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        VslTemplate4OnboardingActivity onboarding = controller.get();
        ViewPager pager = onboarding.getViewPager();
        assertEquals(1, pager.getCurrentItem());
        // the page the pager shows is the adapter's page at its place
        Fragment shown = onboarding.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        // The restored fragment at place 1 must be the adapter's own page 1, not an orphan beside
        // a fresh one.
        assertEquals(1, onboarding.indexOfPage(shown));

        onboarding.onNextClicked();
        shadowOf(Looper.getMainLooper()).idle();
        // Next must go from the restored page 1 to page 2.
        assertEquals(2, pager.getCurrentItem());
    }
}
