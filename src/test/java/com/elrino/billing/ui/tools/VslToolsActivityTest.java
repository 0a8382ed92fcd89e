/*
 * Opens the tools screen with a source of home and drives it through drawn frames and scaled taps.
 * open keeps idling the main looper and drawing frames until the ToolViewModel in the activity's
 * store holds a tool list. ToolsConfigLaunchTest builds on open, viewModel, draw and tap too. The
 * tests cover the bundled config, a tapped tool returning its direction as the result, the back
 * arrow, and the premium icon with the billing singleton flagged as acknowledging.
 */
package com.elrino.billing.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.activity.viewmodel.ToolViewModel;
import billing.BillingManager;
import com.elrino.billing.ui.VslBillingActivity;

/** The tools dashboard as an Intent opens it: the bundled tools, a tool tapped, the back arrow, the premium icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VslToolsActivityTest {
    /** The screen's scale: its sizes are given for a 430 dp wide screen; 2 px a dp. */
    private static final float PX = 360f / 430f * 2f;

    /**
     * Clears the singleton's flag that the premium test turns on, so later tests in the same run
     * start with it off.
     */
    @After
    public void unpaid() {
        BillingManager.Companion.getInstance().isAcknowledging = false;
    }

    /**
     * Returns after at most 100 rounds of idle, draw and a 50 ms sleep (about 5 s of real time)
     * even if no list arrives; callers then fail on their own checks.
     */
    static VslToolsActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VslToolsActivity.class).putExtra("source", "home");
        VslToolsActivity activity = Robolectric.buildActivity(VslToolsActivity.class, intent).setup().get();
        // each frame drawn runs the composition; the config loads on an IO thread and reaches the
        // view model on the main thread
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            frame(activity);
            ToolViewModel viewModel = viewModel(activity);
            // The view model is null until the composition has created it, and the list stays null
            // until the loaded config reaches it. Either one keeps the loop going.
            if (viewModel != null && viewModel.getToolsConfig().getValue().getListTools() != null) {
                break;
            }
            // A real sleep gives the IO thread time to run, since idle() only drains the main
            // looper.
            Thread.sleep(50);
        }
        // One more idle runs anything the config's arrival posted before the caller draws or taps.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Scans each key of the activity's ViewModelStore and returns the first ToolViewModel, or null
     * while none has been created.
     */
    static ToolViewModel viewModel(VslToolsActivity activity) {
        for (Object key : activity.getViewModelStore().keys()) {
            if (activity.getViewModelStore().get((String) key) instanceof ToolViewModel) {
                return (ToolViewModel) activity.getViewModelStore().get((String) key);
            }
        }
        return null;
    }

    /**
     * Drawing the content root into a bitmap is what makes the composition produce a new frame
     * here. The host must already have a non-zero size.
     */
    private static Bitmap frame(Activity activity) {
        View host = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap frame = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
        host.draw(new Canvas(frame));
        return frame;
    }

    /**
     * Draws the same frame as frame(), also saving it as target/screens/test-<name>.png, and
     * returns the content root for tap to target.
     */
    static View draw(Activity activity, String name) throws Exception {
        Bitmap frame = frame(activity);
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/test-" + name + ".png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A tap at a point given in the screen's own (430 dp wide) units. */
    static void tap(View host, float x, float y) {
        // Both events are scaled by PX, so the back arrow at (28, 38) becomes about (46.9, 63.6)
        // px. Idling afterwards runs what the tap posted.
        long now = SystemClock.uptimeMillis();
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * PX, y * PX, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x * PX, y * PX, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDashboardListsTheBundledToolsAndATappedFeatureGoesBackWithItsDirection() throws Exception {
        VslToolsActivity activity = open();
        assertEquals("Photo editor", viewModel(activity).getToolsConfig().getValue().getBannerTool().getBannerTitle());
        assertEquals(3, viewModel(activity).getToolsConfig().getValue().getListTools().size());
        View host = draw(activity, "tools");
        // the first tool under the bar (12 + 52 + 9) and the banner (282 + 30): Collage
        tap(host, 200, 12 + 52 + 9 + 282 + 30 + 46);
        // The tap above is 431 units down (half a 92-unit card past the bar and banner), about 722
        // px. The tapped tool closes the screen with RESULT_OK and collage as its direction extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("collage", shadowOf(activity).getResultIntent().getStringExtra("direction"));
    }

    @Test
    public void theBackArrowClosesTheScreen() throws Exception {
        VslToolsActivity activity = open();
        View host = draw(activity, "tools-back");
        // The point is 16 + 12 and 12 + 26 in screen units, about (47, 64) px.
        tap(host, 16 + 12, 12 + 26);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOwnerOfPremiumSeesThePremiumIconWhichOpensThePaywallAsFromHome() throws Exception {
        // Set before open() so the screen is composed with the flag already on; unpaid() clears it
        // afterwards.
        BillingManager.Companion.getInstance().isAcknowledging = true;
        VslToolsActivity activity = open();
        View host = draw(activity, "tools-premium");
        // the premium icon: before the setting icon (40) and the 10 gap, at the bar's end
        tap(host, 430 - 16 - 40 - 10 - 20, 12 + 26);
        // The icon tap is at x = 344 units, exactly 576 px. The started intent names the paywall
        // and carries home as its source.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VslBillingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("source"));
    }
}
