package app.ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import billing.BillingManager;
import dialogs.LoadingDialog;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.activities.SettingsActivity;

/**
 * The resume app-open ad as the app joins it: GalleryApp creates the manager, which loads the ads
 * and shows one when the user comes back to the app from elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private ActivityController<MainHomeActivity> home;

    @Before
    public void home() {
        // Runs before any activity is built.
        HostDevice.start();
        home = Robolectric.buildActivity(MainHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void reset() {
        // The billing manager and ads config are shared singletons; flags left set would carry
        // into the next test.
        BillingManager.Companion.getInstance().isAcknowledging = false;
        AdsConfig.getInstance().setSkipNextAppOpen(false);
    }

    /** The user presses Home and comes back; answers whether the placeholder app-open ad is on screen. */
    private boolean leaveAndReturn() {
        // Pause and stop, then restart and resume, is the order Android gives for leaving via Home
        // and coming back.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        home.restart().resume();
        // The ad must be on screen within this second for the check below to see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ad is recognised by the class of the dialog content's first child: its name must
        // start with the AdNetwork class name.
        boolean ad = dialog != null && dialog.isShowing()
                && ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getClass().getName()
                        .startsWith(AdNetwork.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the ad closes, a new one loads
        return ad;
    }

    @Test
    public void comingBackToTheAppShowsTheAppOpenAdButNotToAnOwnerOfPremium() {
        // No dialog at all has been shown since setup.
        assertFalse("no app-open ad on the first start", ShadowDialog.getLatestDialog() != null);
        assertTrue(leaveAndReturn());

        // An owner of premium is marked through isAcknowledging.
        BillingManager.Companion.getInstance().isAcknowledging = true;
        assertFalse(leaveAndReturn());
    }

    @Test
    public void anAdClickSkipsOneReturnTheThreeSlotsShowInTurnAndAReturnWithNoneLoadsForTheNext() {
        AdsConfig.getInstance().setSkipNextAppOpen(true); // as a banner click sets it
        assertFalse(leaveAndReturn());
        AdNetwork.failLoadsWith(3); // the network stops filling: no shown ad is replaced
        try {
            assertTrue(leaveAndReturn()); // high floor
            assertTrue(leaveAndReturn()); // medium floor
            assertTrue(leaveAndReturn()); // all price
            // The three slots are used up and none was refilled, so this return shows nothing.
            assertFalse(leaveAndReturn());
        } finally {
            AdNetwork.failLoadsWith(null);
        }
        assertFalse(leaveAndReturn()); // nothing was loaded: this return loads
        assertTrue(leaveAndReturn());
    }

    private static boolean loadingDialogShown() {
        // Every shown dialog is checked, since the loading dialog need not be the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void aScreenRecreatedForAThemeChangeIsNoReturnAndTheLoadingDialogEndsWithItsScreen() {
        // home opens settings, as its settings button does
        home.pause();
        // Settings is built between home's pause and stop, the order Android uses when one screen
        // opens another.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        home.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // the theme changes: Android recreates the screen
        settings.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // A recreation is not taken for a return, so no loading dialog appears.
        assertFalse(loadingDialogShown());

        // back from elsewhere the loading dialog is up; the screen is recreated before the ad shows
        settings.pause().stop();
        settings.restart().resume();
        // The loading dialog is up right after resume, before the looper runs.
        assertTrue(loadingDialogShown());
        settings.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // None of the loading dialogs ever shown is still showing once its screen is recreated.
        assertFalse(loadingDialogShown());
    }
}
