package zaltano.DemoCollage.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;

/**
 * The collage editor as the collage picker opens it (photo_id_list, photo_orientation_list): the
 * photos in the first layout for their number, and Save (asked through its dialog) rendering the
 * collage to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewActivityTest {

    @Test
    public void pickedPhotosFillTheLayoutAndSaveOpensTheResultScreen() throws Exception {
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
        long[] ids = new long[2];
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns._ID}, null, null, null)) {
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleViewActivity.class)
                .putExtra("photo_id_list", ids).putExtra("photo_orientation_list", new int[2]).putExtra("IsEdit", true);
        PuzzleViewActivity collage = Robolectric.buildActivity(PuzzleViewActivity.class, intent).setup().get();

        EditImageActivityTest.waitFor(() -> collage.puzzleView.getPuzzlePieces().size() == 2);
        assertEquals(2, collage.puzzleLayout.getAreaCount());

        collage.findViewById(R.id.save).performClick();
        assertTrue(collage.confirmDialog.isShowing());
        collage.confirmDialog.findViewById(R.id.btn_okay).performClick();
        EditImageActivityTest.waitFor(() -> shadowOf(collage).peekNextStartedActivity() != null);
        Intent result = shadowOf(collage).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(new File(result.getStringExtra("path")).length() > 0);
    }
}
