/*
 * Opens the billing activity directly with a source of after_onboarding and drives it with real
 * touch events on its drawn content root. draw renders and saves that root and returns it, and tap
 * sends it a down and an up and then runs the main looper's queued work. One test checks the
 * preselected plan and that Continue shows the billing error; the other checks the delayed close
 * button.
 */
package com.elrino.billing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import zaltano.photomanager.securegallery.R;

/** The paywall as the onboarding opens it: plans from the bundled config, Continue through billing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VslBillingActivityTest {

    /**
     * The host must already be laid out, since createBitmap rejects a zero width or height. The
     * PNG goes to target/screens/test-<name>.png and is overwritten on each run.
     */
    private static View draw(VslBillingActivity activity, String name) throws Exception {
        View host = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap frame = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
        host.draw(new Canvas(frame));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/test-" + name + ".png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return host;
    }

    /**
     * Coordinates are raw host pixels. The up follows the down 50 ms later at the same point so it
     * reads as a click, and idling runs whatever the click posted.
     */
    private static void tap(View host, float x, float y) {
        long now = SystemClock.uptimeMillis();
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePaywallShowsThePlansAndContinueEndsUnpaidWithItsMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VslBillingActivity.class).putExtra("source", "after_onboarding");
        VslBillingActivity activity = Robolectric.buildActivity(VslBillingActivity.class, intent).setup().get();
        // setup() has already run create through resume. Idling lets the work posted during
        // start-up finish before the view is drawn and read.
        shadowOf(Looper.getMainLooper()).idle();
        View host = draw(activity, "paywall");
        // the first plan card of the bundled config is picked
        assertEquals("premium_weekly", activity.getViewModel().getSelection().getValue().getPackageId());
        // Continue: the gradient button under the plan cards
        tap(host, host.getWidth() / 2f, host.getHeight() * 0.85f);
        // Continue ends without a purchase: the latest toast holds the billing error string, and
        // the screen stays open.
        assertEquals(activity.getString(R.string.vsl_billing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backIsSwallowedAndTheCloseButtonShowsAfterTheConfigsDelayAndLeaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VslBillingActivity.class).putExtra("source", "after_onboarding");
        VslBillingActivity activity = Robolectric.buildActivity(VslBillingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Back goes through the dispatcher so registered callbacks see it. The screen neither
        // closes nor shows its close state before the delay.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(Boolean.FALSE, activity.getViewModel().getScreenState().getValue());

        // the bundled config shows the close button after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // idleFor moves the main looper's fake clock on by 3 s and runs what was posted with that
        // delay, after which the state reads true.
        assertEquals(Boolean.TRUE, activity.getViewModel().getScreenState().getValue());
        View host = draw(activity, "paywall-close");
        // the close button: top left of the background image
        tap(host, host.getWidth() * 0.11f, host.getHeight() * 0.081f);
        // The tap at 11% of the width and 8.1% of the height hits the now-visible close button,
        // and the activity finishes.
        assertTrue(activity.isFinishing());
    }
}
