/*
 * Runs template 1's splash through a test subclass and steps the main looper until the splash
 * starts another screen. The loop mixes real sleeps, which let the app's threads load the ad, with
 * jumps of the fake clock, which let the timed ticks fire. The test expects both flags set, the
 * template 1 language screen started and the splash finishing.
 */
package com.elrino.firstopen.vsltemplate1.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.elrino.firstopen.vsltemplate1.language.VslFOLanguage1Activity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pelletix.config.VslTemplate4Config;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/**
 * Template 1's splash, which nothing in the app extends: a subclass gives it the app splash's
 * config and layout, as a concrete template 1 splash would.
 */
@RunWith(RobolectricTestRunner.class)
public class VslFOSplashActivityTest {
    public static class Splash extends VslFOSplashActivity {
        /**
         * Building SplashActivityNew without setup() only constructs it, which is enough to read
         * its template config without running its lifecycle.
         */
        @Override public VslTemplate4Config getSplashConfig() {
            return Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig();
        }
        /**
         * The remaining hooks do nothing, so the flow under test is the base class's own.
         */
        @Override public String initDefaultLanguage() { return null; }
        @Override public void nextScreen(Context context, Bundle bundle) { }
        @Override public void handleRemoteConfig(FirebaseRemoteConfig remoteConfig) { }
        @Override public int getLayoutRes() { return R.layout.activity_splash; }
        @Override public void updateUI(Bundle savedInstanceState) { }
    }

    @Test
    public void onFirstOpenTheTicksAndTheFullScreenAdEndInTheLanguageScreen() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // ten 1-s ticks, the ad load on the app's threads, then the rest of 3 s before the ad
        Intent next = null;
        // Allows at most 300 rounds of 100 ms of fake time (30 s in all) plus 5 ms of real sleep
        // each. The loop stops as soon as a started activity shows up.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(splash.getBannerSkipped().get() && splash.getFullScreenAdReady().get());
        assertNotNull(next);
        assertEquals(VslFOLanguage1Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
