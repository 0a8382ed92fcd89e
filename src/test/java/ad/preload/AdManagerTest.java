/*
 * Robolectric tests of AdManager's preload flow against an AdNetwork whose loads can be made to
 * fail. One test preloads two ads under a key and, after idling the main looper, checks that the
 * key's queue holds both with the requested unit id, that preloading has ended and that the
 * entry's state is COMPLETED. The other test makes the loads fail and checks that the key is still
 * registered, its queue is empty and no preload is running.
 */
package ad.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads3.PreloadRequest;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void networkFillsAgain() {
        // The failure setting is static, so it is reset after each test to keep the tests
        // independent.
        AdNetwork.failLoadsWith(null);
    }

    @Test
    public void aPreloadFillsItsKeysQueueWithTheAdsAskedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.getInstance();

        manager.preload(activity, "KEY_FILLED", new PreloadRequest("ca-app-pub-1/1", 0), 2);
        // The key counts as preloading as soon as preload returns, and the loads finish only when
        // the looper is idled.
        assertTrue(manager.isPreloading("KEY_FILLED"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, manager.getPreloadedAds("KEY_FILLED").size());
        assertEquals("ca-app-pub-1/1", manager.getPreloadedAds("KEY_FILLED").get(0).getAdHolder().getAdUnitId());
        assertFalse(manager.isPreloading("KEY_FILLED"));
        assertEquals(Request2.COMPLETED.INSTANCE, manager.getEntry("KEY_FILLED").getStateFlow().getValue());
    }

    @Test
    public void aFailedLoadLeavesTheQueueEmptyAndEndsTheBatch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.getInstance();
        // Every load after this point fails.
        AdNetwork.failLoadsWith(3);

        manager.preload(activity, "KEY_NO_FILL", new PreloadRequest("ca-app-pub-1/2", 0), 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.contains("KEY_NO_FILL"));
        assertTrue(manager.getPreloadedAds("KEY_NO_FILL").isEmpty());
        assertFalse(manager.isPreloading("KEY_NO_FILL"));
    }
}
