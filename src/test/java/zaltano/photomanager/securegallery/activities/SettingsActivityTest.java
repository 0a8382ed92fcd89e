/*
 * Robolectric tests that build the settings screen, click its rows and check the result of each:
 * the mode the theme dialog applies, the intent each row starts, how the rating dialog splits by
 * star count, and the intent for the paywall. settings() gives a freshly set-up activity and
 * started() reads the next launched intent from its shadow. Device state is set before the clicks
 * that depend on it: the storage grant, being online, and a browser. The after-hook puts the night
 * mode back to unspecified, so a theme chosen here does not carry into later tests.
 */
package zaltano.photomanager.securegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.elrino.billing.ui.VslBillingActivity;

import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity;
import zaltano.photomanager.securegallery.DevicePhotos;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.location.activity.LocationActivity;

/** The settings rows: theme, vault, places, feedback, share, collage, privacy policy and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void defaultNightMode() {
        // the mode is kept for the whole process
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and click listeners
     * are live; each call gives a new screen whose started-activity queue is empty.
     */
    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Reduces the next started intent to one string: the component class name for an explicit
     * intent, else its action for an implicit one. It expects the click to have started something.
     */
    private static String started(SettingsActivity settings) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void theChosenThemeIsAppliedAndKept() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.btnTheme).performClick();
        // the screen is recreated in the new theme on the next main-loop pass
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDarkMode).performClick();
        // Both the AppCompat default and the app's own stored mode are checked, so the choice is
        // applied and also kept.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, GalleryApp.getThemeMode());

        // A second choice on the same screen switches back to light, which shows the stored mode
        // is replaced and not only set once.
        settings.findViewById(R.id.btnTheme).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLightMode).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, GalleryApp.getThemeMode());
    }

    @Test
    public void rowsOpenTheirScreens() {
        DevicePhotos.grantStorage();
        SettingsActivity settings = settings();
        settings.findViewById(R.id.btnVault).performClick();
        assertEquals(VaultActivity.class.getName(), started(settings));
        // Each row is clicked on a new screen, so the queue read next holds only that row's
        // intent.
        settings = settings();
        settings.findViewById(R.id.btnLocation).performClick();
        assertEquals(LocationActivity.class.getName(), started(settings));
        settings = settings();
        settings.findViewById(R.id.btnFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(settings));
        settings = settings();
        settings.findViewById(R.id.btnShareApp).performClick();
        // Sharing goes through a chooser; the actual send intent sits in its EXTRA_INTENT, and its
        // text has to carry the package name.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("zaltano.photomanager.securegallery"));
        settings = settings();
        settings.findViewById(R.id.btnCollage).performClick();
        assertEquals(CollageAlbumActivity.class.getName(), started(settings));
        HostDevice.online(); // the rating and the privacy policy are offered only online
        settings = settings();
        settings.findViewById(R.id.btnPrivacyPolicy).performClick();
        // no browser on this device
        assertEquals("No app can handle this request.", ShadowToast.getTextOfLatestToast());
        // The same click on the same screen, now with a browser present, starts a view intent
        // whose data is the policy address.
        HostDevice.browser();
        settings.findViewById(R.id.btnPrivacyPolicy).performClick();
        assertEquals("https://privacy-policy.example/home", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void fourOrFiveStarsOpenTheStoreListingAndFewerOpenFeedback() {
        HostDevice.online(); // the rating and the privacy policy are offered only online
        SettingsActivity settings = settings();
        settings.findViewById(R.id.btnRateApp).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Two stars followed by submit goes to feedback and not to the store.
        rate.findViewById(R.id.star_2).performClick();
        rate.findViewById(R.id.tv_submit).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(settings));

        // The dialog is opened again on the same screen, and five stars must start ACTION_VIEW on
        // a store address ending in the package id.
        settings.findViewById(R.id.btnRateApp).performClick();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.star_5).performClick();
        rate.findViewById(R.id.tv_submit).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=zaltano.photomanager.securegallery"));
        // The flag defaults to false here, so a true value shows that submitting wrote it.
        assertTrue(settings.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("is_rated_2", false));
    }

    @Test
    public void thePremiumPanelOpensThePaywallFromSettings() {
        SettingsActivity settings = settings();
        // The paywall intent has to name the billing activity and carry "setting" as its source
        // extra.
        settings.findViewById(R.id.RVPremium).performClick();
        Intent paywall = shadowOf(settings).getNextStartedActivity();
        assertEquals(VslBillingActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("setting", paywall.getStringExtra("source"));
    }
}
