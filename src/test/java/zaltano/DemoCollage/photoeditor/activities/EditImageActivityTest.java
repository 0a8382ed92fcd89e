/*
 * Drives the photo editor under native graphics on small generated photos, written under the
 * storage root that HostDevice.start returns. open writes a photo, starts the editor with
 * SELECTED_PHOTOS and a SELECTED_TOOLS tile name, and waits until the editor has a bitmap and its
 * loading view is gone. dialog finds a panel by fragment tag, but only while it is added. waitFor
 * advances looper time and real time until a condition holds. The tests open tools by tile name or
 * by id through onToolSelected, act on the panel and press its save. They then compare the
 * editor's current bitmap, its stickers or the activity it started with what they expect.
 */
package zaltano.DemoCollage.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.wysaid.view.ImageGLSurfaceView;

import app.aspect.AspectRatio;
import app.photoeditor.BeautyDialogFragment;
import crop.CropDialogFragment;
import sticker.SignalEvent;
import sticker.StickerFragment;
import stickerstore.StickerStoreServer;
import stickerview.DrawableSticker;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;

/**
 * The photo editor as the Edit tab opens it (extras SELECTED_PHOTOS and SELECTED_TOOLS): stickers from
 * the sticker store, Save through the rewarded ad to the result screen, Back through the exit dialog,
 * and its tools (by their ids in the tool list) saving into the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    /**
     * The server is kept in a field so that the After method stops it even when a test fails
     * partway.
     */
    private StickerStoreServer store;

    @After
    public void stopStore() {
        // Tests that start no server leave the field null.
        if (store != null) store.stop();
    }

    @Test
    public void stickerToolDownloadsACategoryAndPlacesOneOfItsStickers() throws Exception {
        store = StickerStoreServer.start(new File("stubs/stickerstore/files"));
        EditImageActivity editor = open("Sticker");
        // Two tabs, the first named Shapes, mean the server's category list has arrived.
        waitFor(() -> editor.stickerFragment.tabLayout.getTabCount() == 2);
        assertEquals("Shapes", editor.stickerFragment.tabLayout.getTabAt(0).getText().toString());
        // The page is looked up on every check because it may not exist yet.
        waitFor(() -> page(editor) != null && page(editor).adImage.getVisibility() == View.VISIBLE);
        StickerFragment shapes = page(editor);

        // Clicking the image starts the category download. Three children in the list mean its
        // stickers are loaded.
        shapes.adImage.performClick();
        waitFor(() -> shapes.recyclerView.getAdapter() != null && shapes.recyclerView.getChildCount() == 3);
        shapes.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, editor.photoEditor.getStickers().size());
    }

    @Test
    public void aFailedStickerDownloadGivesBackTheDownloadButton() throws Exception {
        store = StickerStoreServer.start(new File("stubs/stickerstore/files"));
        EditImageActivity editor = open("Sticker");
        waitFor(() -> page(editor) != null && page(editor).adImage.getVisibility() == View.VISIBLE);
        StickerFragment shapes = page(editor);
        // Stopping the server after the page is ready, but before the click, makes the download
        // fail.
        store.stop();

        shapes.adImage.performClick();
        // After the failure the download image shows again and the download layout is hidden.
        waitFor(() -> shapes.adImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shapes.downloadLayout.getVisibility());
    }

    /** Lets the editor's background tasks finish and their results reach the main looper. */
    private static void settle(EditImageActivity activity, int rounds) throws InterruptedException {
        // Each round sleeps 50 ms of real time, then runs whatever has been posted to the main
        // looper. Twenty rounds wait about one second.
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savingDrawsTheStickersAndShowsTheRewardedAdThenTheSaveAndShareScreen() throws Exception {
        // This test writes its own photo under Pictures instead of using open. It keeps the
        // controller so it can run the lifecycle down at the end.
        File storage = HostDevice.start();
        File photo = new File(storage, "Pictures/photo.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photo.getAbsolutePath());
        ActivityController<EditImageActivity> editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        EditImageActivity activity = editor.get();
        settle(activity, 20);
        // a sticker left on the photo (its panel's own Save not used) goes into the saved image
        activity.photoEditor.addSticker(new DrawableSticker(new ColorDrawable(Color.RED)));

        activity.findViewById(R.id.save).performClick();
        // Save opens a confirm dialog, and its okay button starts the save.
        activity.saveDialog.findViewById(R.id.btn_okay).performClick();
        settle(activity, 40);
        // the rewarded ad shows first; the save and share screen waits for it
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // No started activity yet shows that the result screen waits for the ad to be dismissed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the saved file in its path extra. The file is decoded so the
        // centre of the 64 by 48 photo can be checked.
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("path"));
        assertTrue(near(Color.RED, saved.getPixel(32, 24)));
        // The lifecycle is run down because the controller from setup is kept in this test.
        editor.pause().stop().destroy();
    }
    @Test
    public void backAsksThroughTheExitDialogBeforeLeaving() throws Exception {
        // An empty tool name opens the editor with no panel.
        EditImageActivity editor = open("");
        editor.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(!editor.isFinishing());

        // The editor finishes only after the sheet's confirm button is clicked.
        sheet.findViewById(R.id.txtExitConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cropAtOneToOneSavesTheSquareIntoTheEditor() throws Exception {
        EditImageActivity editor = open("");
        // Tool id 5 opens the crop panel.
        editor.onToolSelected(5);
        // The crop view must have a nonzero width before a ratio is applied, so the wait covers
        // layout as well as the panel's creation.
        waitFor(() -> dialog(editor, "CropDialogFragment") != null && ((CropDialogFragment) dialog(editor, "CropDialogFragment")).cropView.getWidth() > 0);
        CropDialogFragment crop = (CropDialogFragment) dialog(editor, "CropDialogFragment");
        crop.applyRatio(new AspectRatio(1, 1));
        crop.getView().findViewById(R.id.imgSave).performClick();
        waitFor(() -> dialog(editor, "CropDialogFragment") == null);
        // A 1:1 crop of the 64 by 48 photo keeps the shorter side, which gives 48 by 48.
        assertEquals(48, editor.photoEditor.getCurrentBitmap().getWidth());
        assertEquals(48, editor.photoEditor.getCurrentBitmap().getHeight());
    }

    @Test
    public void mosaicSavesItsStrokesIntoTheEditor() throws Exception {
        EditImageActivity editor = open("");
        Bitmap before = editor.photoEditor.getCurrentBitmap();
        // Tool id 12 opens the mosaic panel, tagged SplashDialog. Saving it must replace the
        // current bitmap object.
        editor.onToolSelected(12);
        waitFor(() -> dialog(editor, "SplashDialog") != null && dialog(editor, "SplashDialog").getView() != null);
        dialog(editor, "SplashDialog").getView().findViewById(R.id.imgSave).performClick();
        waitFor(() -> dialog(editor, "SplashDialog") == null);
        assertNotSame(before, editor.photoEditor.getCurrentBitmap());
    }

    @Test
    public void theBeautyTileShowsTheReshapeTools() throws Exception {
        EditImageActivity editor = open("Beauty");
        waitFor(() -> dialog(editor, "BeautyDialog") != null && dialog(editor, "BeautyDialog").getView() != null);
        View beauty = dialog(editor, "BeautyDialog").getView();
        // Each reshape option must be shown, not merely present, in the beauty panel.
        for (int id : new int[] {R.id.wrapBoobs, R.id.wrapWaist, R.id.wrapHip, R.id.wrapFace}) {
            assertTrue(beauty.findViewById(id).isShown());
        }
    }

    @Test
    public void aWaistDragAndAWiderHipChangeThePhotoTheBeautySaveHandsToTheEditor() throws Exception {
        // a drag on the photo with Waist
        assertTrue(changedByBeauty(R.id.wrapWaist, beauty -> {
            View photo = beauty.findViewById(R.id.photoEditorView);
            float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
            touch(photo, MotionEvent.ACTION_DOWN, x, y);
            touch(photo, MotionEvent.ACTION_MOVE, x + 60, y);
            touch(photo, MotionEvent.ACTION_UP, x + 60, y);
        }) > 100);
        // Hip's bar dragged to a positive degree
        assertTrue(changedByBeauty(R.id.wrapHip, beauty -> {
            View bar = beauty.findViewById(R.id.intensityTwoDirection);
            // The bar is pressed at x 600 and dragged left to x 100.
            touch(bar, MotionEvent.ACTION_DOWN, 600, 10);
            touch(bar, MotionEvent.ACTION_MOVE, 100, 10);
            touch(bar, MotionEvent.ACTION_UP, 100, 10);
        }) > 100);
    }

    /** Opens Beauty on a striped 640x480 photo, picks the tool, reshapes, saves: the pixels changed. */
    private static int changedByBeauty(int tool, java.util.function.Consumer<View> reshape) throws Exception {
        Bitmap stripes = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // Stripes 20 px wide alternate black and white, so a sideways shift of pixels changes many
        // samples where a flat colour would hide it.
        for (int x = 0; x < 640; x++) for (int y = 0; y < 480; y++) stripes.setPixel(x, y, x / 20 % 2 == 0 ? Color.BLACK : Color.WHITE);
        EditImageActivity editor = open("Beauty", stripes);
        Bitmap before = editor.photoEditor.getCurrentBitmap();
        waitFor(() -> dialog(editor, "BeautyDialog") != null && dialog(editor, "BeautyDialog").getView() != null);
        BeautyDialogFragment beauty = (BeautyDialogFragment) dialog(editor, "BeautyDialog");
        beauty.getView().findViewById(tool).performClick();
        // Reshaping waits until the tool has finished loading and its deform filter exists.
        waitFor(() -> beauty.loadingView.getVisibility() == View.GONE && beauty.deformFilter != null);
        reshape.accept(beauty.getView());
        beauty.getView().findViewById(R.id.imgSave).performClick();
        waitFor(() -> dialog(editor, "BeautyDialog") == null);
        Bitmap after = editor.photoEditor.getCurrentBitmap();
        int changed = 0;
        // Every fourth pixel in each direction is sampled, 160 by 120 = 19200 points. The callers'
        // threshold of 100 is therefore about half a percent of them.
        for (int x = 0; x < 640; x += 4) for (int y = 0; y < 480; y += 4) if (!near(before.getPixel(x, y), after.getPixel(x, y))) changed++;
        return changed;
    }

    @Test
    public void squareFitOnABlackBackgroundKeepsThePhoto() throws Exception {
        EditImageActivity editor = open("");
        // Tool id 9 opens the fit panel, tagged InstaDialog.
        editor.onToolSelected(9);
        waitFor(() -> dialog(editor, "InstaDialog") != null && dialog(editor, "InstaDialog").getView() != null);
        View fit = dialog(editor, "InstaDialog").getView();
        fit.findViewById(R.id.background).performClick();
        RecyclerView backgrounds = fit.findViewById(R.id.rv_background);
        waitFor(() -> backgrounds.getChildCount() > 2);
        // The third background is chosen. After saving, the photo's own fill colour 170, 210, 240
        // must still sit at the centre.
        backgrounds.getChildAt(2).performClick();
        fit.findViewById(R.id.imgSave).performClick();
        waitFor(() -> dialog(editor, "InstaDialog") == null);
        Bitmap framed = editor.photoEditor.getCurrentBitmap();
        assertTrue(near(Color.rgb(170, 210, 240), framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2)));
    }

    @Test
    public void theEditCornerOfATextOpensItsTextUnflipped() throws Exception {
        EditImageActivity editor = open("");
        // Tool id 3 opens the text panel.
        editor.onToolSelected(3);
        waitFor(() -> dialog(editor, "TextEditorDialogFragment") != null && dialog(editor, "TextEditorDialogFragment").getView() != null);
        View text = dialog(editor, "TextEditorDialogFragment").getView();
        ((EditText) text.findViewById(R.id.previewText)).setText("Hello");
        text.findViewById(R.id.imgSave).performClick();
        waitFor(() -> editor.photoEditor.getStickers().size() == 1 && dialog(editor, "TextEditorDialogFragment") == null);
        SignalEvent sticker = editor.photoEditor.getStickers().get(0);
        // The bound points come as x, y pairs, so indices 2 and 3 are the second corner, the one
        // the test name calls the edit corner.
        float[] corners = sticker.getMappedBoundPoints();
        touch(editor.photoEditor, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        touch(editor.photoEditor, MotionEvent.ACTION_UP, corners[2], corners[3]);
        shadowOf(Looper.getMainLooper()).idle();
        // Touching that corner must not flip the sticker, and must open the text editor again.
        assertFalse(sticker.flippedHorizontally);
        assertNotNull(dialog(editor, "TextEditorDialogFragment"));
    }

    @Test
    public void aPanelOpenedFromAnEditTabTileClosesWithItsCloseButton() throws Exception {
        EditImageActivity editor = open("Filter");
        // The filter list gets its adapter once the Filter tile's panel is set up.
        waitFor(() -> editor.filterList.getAdapter() != null);
        editor.findViewById(R.id.imgCloseFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After closing, editMode is 1 and no dialog is showing.
        assertEquals(1, editor.editMode);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void aBrushStrokeLandsWhereItWasDrawnOnThePhoto() throws Exception {
        // on a tall screen the photo shows between margins above and below it
        EditImageActivity editor = open("");
        // Tool id 2 opens the brush.
        editor.onToolSelected(2);
        // the photo's area is laid out again above the brush panel
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The render viewport gives where the photo is drawn in the view, so the stroke can start
        // inside it.
        ImageGLSurfaceView.Viewport viewport = editor.photoEditor.getGLSurfaceView().getRenderViewport();
        // a stroke along the photo's top edge, from its left corner
        float x = viewport.x + 2, y = viewport.y + 2;
        touch(editor.photoEditor, MotionEvent.ACTION_DOWN, x, y);
        // The stroke runs a quarter of the photo's drawn width to the right.
        touch(editor.photoEditor, MotionEvent.ACTION_MOVE, x + viewport.width / 4f, y);
        touch(editor.photoEditor, MotionEvent.ACTION_UP, x + viewport.width / 4f, y);
        editor.findViewById(R.id.imgSaveBrush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // in the swatch marked as chosen, the first
        assertTrue(near(Color.WHITE, editor.photoEditor.getCurrentBitmap().getPixel(4, 0)));
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event uses the current uptime as its event time and 0 as its down time. It is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static DialogFragment dialog(EditImageActivity editor, String tag) {
        Fragment fragment = editor.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment found by tag but not added counts as absent, so waits for a panel to close
        // can end on null.
        return fragment instanceof DialogFragment && fragment.isAdded() ? (DialogFragment) fragment : null;
    }

    /** Whether two colours match, channel by channel, within what scaling and JPEG change. */
    private static boolean near(int expected, int actual) {
        // Each channel must differ by less than 40 out of 255.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private static StickerFragment page(EditImageActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            // Only the Shapes category's page is returned, since the tests act on that tab.
            if (f instanceof StickerFragment && "Shapes".equals(((StickerFragment) f).categoryName)) return (StickerFragment) f;
        }
        return null;
    }

    /** The editor on a 64x48 photo, opened with the tool the Edit tab names. */
    private static EditImageActivity open(String tool) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The light blue fill is the colour the fit test expects back at the centre.
        bitmap.eraseColor(Color.rgb(170, 210, 240));
        return open(tool, bitmap);
    }

    private static EditImageActivity open(String tool, Bitmap bitmap) throws Exception {
        // The photo goes under DCIM/Camera in the storage root that HostDevice.start returns.
        File photo = new File(HostDevice.start(), "DCIM/Camera/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photo.getAbsolutePath()).putExtra("SELECTED_TOOLS", tool);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // The editor counts as ready once it holds a current bitmap and its loading view is gone.
        waitFor(() -> editor.photoEditor.getCurrentBitmap() != null && editor.loadingView.getVisibility() == View.GONE);
        return editor;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, each advancing the looper 100 ms and sleeping 25 ms. That is up to
        // 40 s of looper time and about 10 s of real time. The final assert fails if the condition
        // never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
