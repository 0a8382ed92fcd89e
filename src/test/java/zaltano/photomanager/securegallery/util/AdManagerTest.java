/*
 * Drives the ad manager against a fake ad network while Robolectric's main looper runs only when
 * idled. One test makes the exit-ad loads fail and checks that the ad area stays visible at first,
 * then is hidden and emptied after a further 300 ms. The other checks when the rewarded-ad
 * callback runs. It runs at once when no ad is loaded, and otherwise only after the ad's dialog is
 * dismissed, which also loads a fresh ad.
 */
package zaltano.photomanager.securegallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdNetwork;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void theExitAdTriesItsThreeUnitsThenHidesItsArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        AdNetwork.failLoadsWith(3);
        AdManager.INSTANCE.startExitNativeAdSequence(activity, slot, shimmer);
        shadowOf(Looper.getMainLooper()).idle();
        AdNetwork.failLoadsWith(null);
        // each failure moves on to the next unit at once; after the third the area goes
        assertEquals(View.VISIBLE, slot.getVisibility());
        // Idling 300 ms more runs the delayed hide: the slot and the shimmer go GONE, and the slot
        // loses its children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void theRewardedAdGoesOnAtOnceWithoutAnAdAndAfterTheAdOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] done = {0};
        AdManager.INSTANCE.showRewardAd(activity, () -> done[0]++);
        // No rewarded ad has been loaded yet, so the callback has already run synchronously inside
        // showRewardAd.
        assertEquals(1, done[0]);

        AdManager.INSTANCE.loadRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.INSTANCE.showRewardAd(activity, () -> done[0]++);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // With an ad loaded, showing it opens a dialog and holds the callback back until that
        // dialog is dismissed.
        assertEquals(1, done[0]);
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, done[0]);
        // the ad is used once; dismissing it loaded the next one, which the next save shows
        AdManager.INSTANCE.showRewardAd(activity, () -> done[0]++);
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(ad, next);
        assertTrue(next.isShowing());
        assertEquals(2, done[0]);
    }
}
