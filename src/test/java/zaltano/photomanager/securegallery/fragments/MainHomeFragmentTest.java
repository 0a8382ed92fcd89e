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
import org.robolectric.shadows.ShadowDialog;

import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    @Test
    public void backOnHomeOpensTheExitSheetWithItsNativeAd() {
        HostDevice.start();
        MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        FrameLayout slot = sheet.findViewById(R.id.nativeAdView);
        assertEquals(View.VISIBLE, slot.getVisibility());
        NativeAdView ad = (NativeAdView) slot.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.shimmerNative).getVisibility());
    }
}
