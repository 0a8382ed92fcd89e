/*
 * Robolectric tests in native graphics mode, so bitmaps are encoded and decoded with real pixels
 * and their sizes can be read back. Each test opens home, taps a tile on the Edit tab, answers
 * Android's photo picker with a 64x48 PNG and checks the screen that follows. photoOnDevice()
 * writes that PNG under the device root and returns its MediaStore content Uri. answerPicker()
 * checks and answers the pick request and returns the next started intent once it appears.
 * waitFor() alternates main-looper idling with short sleeps so work on other threads can finish,
 * and fails if the condition never holds.
 */
package zaltano.photomanager.securegallery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivityTest;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.ActivityAutoRemoval;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;

/**
 * The Edit tab: a tool tile asks Android's photo picker for a photo and opens the editor on it with
 * that tool; the background-removal tile opens the cut-out screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsFragmentTest {

    @Test
    public void filterTileOpensTheEditorOnThePickedPhotoWithTheFilterPanel() throws Exception {
        Uri photo = photoOnDevice();
        Activity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Draining the main looper lets the home tabs finish attaching before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // the Edit tab opens at its top, the tool row on screen
        assertEquals(0, ((View) home.findViewById(R.id.llTools).getParent().getParent()).getScrollY());

        home.findViewById(R.id.llFilter).performClick();
        Intent editor = answerPicker(home, photo);
        // The tile's tool reaches the editor as the SELECTED_TOOLS extra.
        assertEquals("Filter", editor.getStringExtra("SELECTED_TOOLS"));

        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, editor).setup().get();
        // The filter list adapter is set after the photo loads, so the test polls for it first.
        waitFor(() -> edit.filterList.getAdapter() != null);
        // A width of 64 means the editor holds the picked photo at its own width.
        assertEquals(64, edit.photoEditor.getCurrentBitmap().getWidth());
        assertEquals(View.VISIBLE, edit.photoEditor.getVisibility());
        assertTrue(edit.filterList.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, edit.compareFilterButton.getVisibility());
    }

    /** The tools whose panel opens straight away: it takes the tool list's place once the editor is laid out. */
    @Test
    public void stickerAndAdjustTilesOpenTheEditorWithTheirPanelInPlaceOfTheToolList() throws Exception {
        Uri photo = photoOnDevice();
        Activity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Each pair is a tile id and the id of the panel that tile should open in the editor.
        int[][] tilePanels = {{R.id.llSticker, R.id.stickerLayout}, {R.id.cardTwo, R.id.adjustLayout}};
        for (int[] tilePanel : tilePanels) {
            home.findViewById(tilePanel[0]).performClick();
            // Both tiles use the same home and photo; answerPicker takes each tile's pick request
            // and editor intent off the queue in turn.
            EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, answerPicker(home, photo)).setup().get();
            View panel = edit.findViewById(tilePanel[1]);
            // The panel is laid out and slid into place (translation 0), and the tool list is
            // pushed down by exactly its own height, out of view.
            EditImageActivityTest.waitFor(() -> panel.getHeight() > 0 && panel.getTranslationY() == 0
                    && edit.toolsList.getTranslationY() == edit.toolsList.getHeight());
        }
    }

    @Test
    public void backgroundRemovalTileOpensTheCutOutScreen() throws Exception {
        Uri photo = photoOnDevice();
        Activity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.cardOne).performClick();
        Intent cutOut = answerPicker(home, photo);

        assertEquals(ActivityAutoRemoval.class.getName(), cutOut.getComponent().getClassName());
        // The cut-out screen gets the photo through the fragment's companion bitmap, which has to
        // hold the 64-pixel-wide image.
        assertEquals(64, ToolsFragment.Companion.getAiRemovalBitmap().getWidth());
    }

    /** A 64x48 photo in the device's camera folder, as the media provider lists it. */
    static Uri photoOnDevice() throws Exception {
        // HostDevice.start() returns the directory that serves as the device's storage root.
        File file = new File(HostDevice.start(), "DCIM/Camera/photo.png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(170, 210, 240));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns._ID}, null, null, null)) {
            cursor.moveToFirst();
            // The picker's answer is the provider Uri for that row: the images collection with the
            // row id appended.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        }
    }

    /** Android's photo picker answers with the photo; returns what the app starts next. */
    static Intent answerPicker(Activity activity, Uri photo) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        // The result goes to the activity's picker callback with RESULT_OK and the photo Uri as
        // its data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The entry already queued is dropped, so the wait below sees only what the result leads
        // to.
        shadowOf(activity).getNextStartedActivity();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Up to 500 rounds of idle and a 10 ms sleep, about five seconds. A final idle and assertion
     * make a timeout fail the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
