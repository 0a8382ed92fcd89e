/*
 * Drives template 3's splash through a minimal subclass until it starts the next screen. Splash
 * builds a template 2 config from the app splash's template config with an empty question list,
 * and returns no default language. Its nextScreen, handleRemoteConfig and updateUI do nothing. The
 * test advances main-looper time and real time in rounds until an activity start appears. It then
 * checks that the banner was disabled, the full-screen step is done, language 1 was started and
 * the splash is finishing.
 */
package com.elrino.firstopen.vsltemplate3.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.elrino.firstopen.vsltemplate2.VslTemplate2Config;
import com.elrino.firstopen.vsltemplate3.language.VslTemplate3Language1Activity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import pelletix.config.VslTemplate4Config;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/**
 * Template 3's splash, which nothing in the app extends: a subclass gives it the app splash's
 * config (with no questions) and layout, as a concrete template 3 splash would.
 */
@RunWith(RobolectricTestRunner.class)
public class VslTemplate3SplashActivityTest {
    /**
     * The class is public and static so that Robolectric can instantiate it as an activity.
     */
    public static class Splash extends VslTemplate3SplashActivity {
        @Override public VslTemplate2Config getSplashConfig() {
            // A separate app splash is created but never set up, only so its template config can
            // be read.
            VslTemplate4Config app = Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig();
            return new VslTemplate2Config(app.getSplashConfig(), app.getLanguageConfig(), app.getOnboardingConfig(),
                    new VslTemplate2Config.QuestionConfig(R.layout.activity_question, Collections.emptyList()), null, null);
        }
        /**
         * Returning null gives the splash no default language.
         */
        @Override public String initDefaultLanguage() { return null; }
        /**
         * This override starts nothing, so the language 1 start the test sees comes from code
         * other than this override.
         */
        @Override public void nextScreen(Context context, Bundle bundle) { }
        @Override public void handleRemoteConfig(FirebaseRemoteConfig remoteConfig) { }
        @Override public int getLayoutRes() { return R.layout.activity_splash; }
        @Override public void updateUI(Bundle savedInstanceState) { }
    }

    @Test
    public void onFirstOpenTheBannerTicksAndTheFullScreenAdEndInTheLanguageScreen() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // the banner, 3 s of ticks after it, the ad load on the app's threads, then the rest of 3 s
        Intent next = null;
        // Each of up to 300 rounds runs pending main-looper work, sleeps 5 ms so work on other
        // threads can post back, and advances the looper clock by 100 ms. The loop therefore
        // covers about 30 s of looper time.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Both flags are AtomicBoolean-style getters read after the loop, so they show the banner
        // and full-screen steps finished before the start.
        assertTrue(splash.getBannerAdDisabled().get() && splash.getFullScreenDone().get());
        assertNotNull(next);
        assertEquals(VslTemplate3Language1Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
