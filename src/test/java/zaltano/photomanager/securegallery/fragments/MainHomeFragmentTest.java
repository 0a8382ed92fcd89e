/*
 * Robolectric tests on the home activity that hosts this fragment, each starting from
 * HostDevice.start(). One presses back and checks the exit sheet: it is showing, its native ad
 * slot is filled and visible, and the shimmer placeholder is hidden. The other recreates home
 * twice in one start and checks that the filter tile is still shown afterwards.
 */
package zaltano.photomanager.securegallery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    @Test
    public void backOnHomeOpensTheExitSheetWithItsNativeAd() {
        HostDevice.start();
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        MainHomeActivity activity = home.get();
        // Advancing the main looper by a second lets the delayed startup work run before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.onBackPressed();
        // The sheet is shown by posted work, so the looper is drained before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        FrameLayout slot = sheet.findViewById(R.id.nativeAdView);
        assertEquals(View.VISIBLE, slot.getVisibility());
        NativeAdView ad = (NativeAdView) slot.getChildAt(0);
        // The ad view has to be bound: its headline view carries text, and the loading shimmer is
        // gone.
        assertEquals("Ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.shimmerNative).getVisibility());
        sheet.dismiss();
        // The sheet is dismissed and the controller taken through pause, stop and destroy, which
        // ends the activity's lifecycle.
        home.pause().stop().destroy();
    }

    /** A theme change recreates home; the second one in a start finds the first one's pages restored too. */
    @Test
    public void homeIsRecreatedByTwoThemeChangesInOneStart() {
        HostDevice.start();
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        home.recreate();
        home.recreate();
        // Idling after both recreations lets the restored pages attach before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.get().findViewById(R.id.llFilter).isShown());
    }
}
