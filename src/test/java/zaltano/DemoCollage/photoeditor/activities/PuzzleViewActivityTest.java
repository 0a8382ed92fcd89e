/*
 * Drives the collage editor under Robolectric with native graphics, so drawing the puzzle view
 * into a bitmap yields real pixels. Each test opens the activity through openOnRedAndBluePhotos,
 * which writes two solid-colour PNGs, reads their media store ids and launches the editor with
 * them. Pieces fill in after loading, so each test polls for two pieces before touching anything.
 * Touches go through the touch helper, and idling the main looper lets posted UI work finish
 * before the next check.
 */
package zaltano.DemoCollage.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.bridge.TextStyleFragment;
import app.puzzle.PuzzlePiece;
import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity;
import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;

/**
 * The collage editor as the collage picker opens it (photo_id_list, photo_orientation_list): the
 * photos in the first layout for their number, its edits, and Save (asked through its dialog)
 * rendering the collage to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewActivityTest {

    /**
     * Follows two ids all the way to a saved file: the layout has one area per photo, Save only
     * asks for confirmation, and the dialog's okay button starts the result screen, whose path
     * extra must name a non-empty file.
     */
    @Test
    public void pickedPhotosFillTheLayoutAndSaveOpensTheResultScreen() throws Exception {
        PuzzleViewActivity collage = openOnRedAndBluePhotos();
        EditImageActivityTest.waitFor(() -> collage.puzzleView.getPuzzlePieces().size() == 2);
        assertEquals(2, collage.puzzleLayout.getAreaCount());

        collage.findViewById(R.id.save).performClick();
        assertTrue(collage.confirmDialog.isShowing());
        collage.confirmDialog.findViewById(R.id.btn_okay).performClick();
        // The next activity may start some time after the click, so it is polled with peek, which
        // leaves it queued for getNextStartedActivity to take.
        EditImageActivityTest.waitFor(() -> shadowOf(collage).peekNextStartedActivity() != null);
        Intent result = shadowOf(collage).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(new File(result.getStringExtra("path")).length() > 0);
    }

    /**
     * The collage's edits: the corner radius bar with a background colour showing in the rounded
     * corners, a drag from one piece onto the other swapping their photos, a tap on a piece and its
     * Change tool asking the collage picker for one photo, and a text from the text dialog.
     */
    @Test
    public void radiusBackgroundSwapChangeAndTextEditTheCollage() throws Exception {
        PuzzleViewActivity collage = openOnRedAndBluePhotos();
        EditImageActivityTest.waitFor(() -> collage.puzzleView.getPuzzlePieces().size() == 2);
        PuzzleView view = collage.puzzleView;
        PuzzlePiece first = view.getPuzzlePieces().get(0), second = view.getPuzzlePieces().get(1);

        ((SeekBar) collage.findViewById(R.id.sk_border_radius)).setProgress(40);
        collage.onToolSelected(17);
        // Idling runs work posted by the tool selection, so the colour list has children before
        // one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        collage.colorList.getChildAt(1).performClick();
        // The view is drawn at its own size, so pixel coordinates match piece areas; with radius
        // 40, pixel (1, 1) falls outside the rounded corner, where the test expects the second
        // swatch's background to show as black.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(Color.BLACK, shown.getPixel(1, 1));
        // Each photo is a single colour, so its pixel (5, 5) must equal the pixel drawn at the
        // piece's centre.
        assertEquals(((BitmapDrawable) first.drawable).getBitmap().getPixel(5, 5),
                shown.getPixel((int) first.area.centerX(), (int) first.area.centerY()));

        Drawable firstPhoto = first.drawable, secondPhoto = second.drawable;
        // A drag from one piece's centre to the other's trades their drawables while each piece
        // keeps its area, which assertSame checks by identity.
        touch(view, MotionEvent.ACTION_DOWN, first.area.centerX(), first.area.centerY());
        touch(view, MotionEvent.ACTION_MOVE, second.area.centerX(), second.area.centerY());
        touch(view, MotionEvent.ACTION_UP, second.area.centerX(), second.area.centerY());
        assertSame(secondPhoto, first.drawable);
        assertSame(firstPhoto, second.drawable);

        // Down and up at one point with no move is a tap, which selects the piece and shows its
        // tools.
        touch(view, MotionEvent.ACTION_DOWN, second.area.centerX(), second.area.centerY());
        touch(view, MotionEvent.ACTION_UP, second.area.centerX(), second.area.centerY());
        assertEquals(View.VISIBLE, collage.pieceToolsLayout.getVisibility());
        EditImageActivityTest.waitFor(() -> collage.pieceToolsLayout.getChildCount() > 0);
        collage.pieceToolsLayout.getChildAt(0).performClick();
        Intent picker = shadowOf(collage).getNextStartedActivity();
        assertEquals(CollageAlbumActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("change", picker.getStringExtra("action"));
        // The picker is asked to change a single photo, so max is 1.
        assertEquals(1, picker.getIntExtra("max", 0));

        collage.onToolSelected(3);
        collage.findViewById(R.id.addNewText).performClick();
        // Idling commits the fragment the add-text click shows, so the loop below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        TextStyleFragment dialog = null;
        // The loop keeps the last TextStyleFragment found; if there is none, dialog stays null and
        // the next line throws.
        for (Fragment f : collage.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextStyleFragment) dialog = (TextStyleFragment) f;
        }
        ((EditText) dialog.getView().findViewById(R.id.previewText)).setText("Holiday");
        dialog.getView().findViewById(R.id.imgSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getStickers().size());
    }

    /**
     * Uses down time 0 and the current event time, routes the event through dispatchTouchEvent
     * rather than onTouchEvent, then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The collage editor on a red and a blue photo, opened as the collage picker opens it. */
    private static PuzzleViewActivity openOnRedAndBluePhotos() throws Exception {
        // The media store query below must list exactly these two files: ids has room for two, so
        // a third row would overflow it.
        File camera = new File(HostDevice.start(), "DCIM/Camera");
        camera.mkdirs();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(camera, "p" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Android creates the manifest's providers at the app's start; Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class, "zaltano.photomanager.securegallery.com.squareup.picasso");
        // Ids follow cursor order, so which id is the red photo depends on the media store's
        // order.
        long[] ids = new long[2];
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns._ID}, null, null, null)) {
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleViewActivity.class)
                .putExtra("photo_id_list", ids).putExtra("photo_orientation_list", new int[2]).putExtra("IsEdit", true);
        return Robolectric.buildActivity(PuzzleViewActivity.class, intent).setup().get();

    }
}
