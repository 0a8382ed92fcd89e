package zaltano.DemoCollage.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import sticker.StickerFragment;
import stickerstore.StickerStoreServer;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;

/**
 * The photo editor as the Edit tab opens it (extras SELECTED_PHOTOS and SELECTED_TOOLS): stickers from
 * the sticker store, Save through the rewarded ad to the result screen, Back through the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    private StickerStoreServer store;

    @After
    public void stopStore() {
        if (store != null) store.stop();
    }

    @Test
    public void stickerToolDownloadsACategoryAndPlacesOneOfItsStickers() throws Exception {
        store = StickerStoreServer.start(new File("stubs/stickerstore/files"));
        EditImageActivity editor = open("Sticker");
        waitFor(() -> editor.stickerFragment.tabLayout.getTabCount() == 2);
        assertEquals("Shapes", editor.stickerFragment.tabLayout.getTabAt(0).getText().toString());
        waitFor(() -> page(editor) != null && page(editor).adImage.getVisibility() == View.VISIBLE);
        StickerFragment shapes = page(editor);

        shapes.adImage.performClick();
        waitFor(() -> shapes.recyclerView.getAdapter() != null && shapes.recyclerView.getChildCount() == 3);
        shapes.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, editor.photoEditor.getStickers().size());
    }

    /** Lets the editor's background tasks finish and their results reach the main looper. */
    private static void settle(EditImageActivity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savingShowsTheRewardedAdAndThenTheSaveAndShareScreen() throws Exception {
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

        activity.findViewById(R.id.save).performClick();
        activity.saveDialog.findViewById(R.id.btn_okay).performClick();
        settle(activity, 40);
        // the rewarded ad shows first; the save and share screen waits for it
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("path")).exists());
        editor.pause().stop().destroy();
    }
    @Test
    public void backAsksThroughTheExitDialogBeforeLeaving() throws Exception {
        EditImageActivity editor = open("");
        editor.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(!editor.isFinishing());

        sheet.findViewById(R.id.txtExitConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    private static StickerFragment page(EditImageActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerFragment && "Shapes".equals(((StickerFragment) f).categoryName)) return (StickerFragment) f;
        }
        return null;
    }

    /** The editor on a 64x48 photo, opened with the tool the Edit tab names. */
    private static EditImageActivity open(String tool) throws Exception {
        File photo = new File(HostDevice.start(), "DCIM/Camera/photo.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(170, 210, 240));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photo.getAbsolutePath()).putExtra("SELECTED_TOOLS", tool);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        waitFor(() -> editor.photoEditor.getCurrentBitmap() != null && editor.loadingView.getVisibility() == View.GONE);
        return editor;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
