/*
 * Opens the full-screen native activity after applying the app splash's template config. A stored
 * remote value names the onboarding-to-home step, and one high-ranked ad is preloaded. The test
 * checks that the skip button starts the native ad activity.
 */
package com.elrino.firstopen.pelletix.onboarding.reuse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ad.preload.AdManager;
import app.ads3.PreloadRequest;
import app.remoteconfig.keys.AdConfigKeys;
import app.resources2.ViewResources;
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager;
import com.elrino.firstopen.pelletix.admanager.NativeAdActivity;
import com.elrino.firstopen.pelletix.admanager.PreloadKeyMapper;
import pelletix.config.FirstOpenInitializer;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;

/** The full-screen native at the onboarding's end, as the onboarding opens it. */
@RunWith(RobolectricTestRunner.class)
public class VslNativeFullScrReuseActivityTest {

    /**
     * Unlike the inventory test's helper, this one takes an already mapped preload key, so the
     * full-screen key can be given as is.
     */
    private static void preload(String preloadKey, String unit) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().preload(activity, preloadKey, new PreloadRequest(unit, 0), 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void skipShowsTheInventorysAdWhenTheRemoteListNamesTheStepToHome() {
        FirstOpenInitializer.INSTANCE.applyConfig(Robolectric.buildActivity(SplashActivityNew.class).get().initTemplateConfig());
        // commit() writes synchronously, so the value is stored in the defaults' preferences file
        // before the activity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdConfigKeys.defaults.preferencesName(), 0).edit()
                .putString("after_splash_ads_tutorial_backup", "OBD5-Home").commit();
        // A single high key and an empty low list leave the inventory one choice: the ob1 ad
        // preloaded below.
        AdInventoryManager.Companion.setHighAdKeys(Collections.singletonList("301-onb1-n-native-high"));
        AdInventoryManager.Companion.setLowAdKeys(Collections.emptyList());
        // Both the screen's own full-screen ad and the inventory's ad are loaded before the screen
        // opens.
        preload("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR", "unit-full-screen");
        preload(PreloadKeyMapper.Companion.toPreloadKey("301-onb1-n-native-high"), "unit-ob1-high");

        VslNativeFullScrReuseActivity reuse = Robolectric.buildActivity(VslNativeFullScrReuseActivity.class).setup().get();
        reuse.findViewById(ViewResources.txtSkipAd).performClick();
        assertEquals(NativeAdActivity.class.getName(), shadowOf(reuse).getNextStartedActivity().getComponent().getClassName());
    }
}
