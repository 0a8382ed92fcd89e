/*
 * Checks the AI cut-out screen end to end. A synthetic photo is handed in through ToolsFragment's
 * static setter, Remove background is tapped, and the test waits until the screen holds its result
 * bitmap. Save must then start the photo editor with a file path, which is decoded to check that a
 * corner became transparent while the centre kept its colour.
 */
package zaltano.photomanager.securegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivityTest;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.fragments.ToolsFragment;

/**
 * The AI cut-out as the Edit tab opens it: the segmentation mask cuts the background out, and Save
 * opens the editor on the cut-out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityAutoRemovalTest {

    @Test
    public void removeBackgroundCutsThePersonOutAndSaveOpensTheEditorOnIt() throws Exception {
        // An 80x60 photo of one flat colour, with a filled disc of radius 15 centred at (40, 30)
        // as the subject the mask should keep.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(170, 210, 240));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(150, 60, 40));
        new Canvas(photo).drawCircle(40, 30, 15, paint);
        // Set before the activity is built, so the screen has the photo when it starts.
        ToolsFragment.Companion.setAiRemovalBitmap(photo);
        ActivityAutoRemoval screen = Robolectric.buildActivity(ActivityAutoRemoval.class).setup().get();

        screen.findViewById(R.id.btnRemoveBg).performClick();
        // Removal has not finished when the click returns, so waitFor polls until the result
        // bitmap exists before Save is tapped.
        EditImageActivityTest.waitFor(() -> screen.getAutoAiRemovalBitmap() != null);
        screen.findViewById(R.id.btnSaveAiRemoval).performClick();

        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // SELECTED_PHOTOS holds the path of the saved cut-out file.
        Bitmap cutOut = BitmapFactory.decodeFile(editor.getStringExtra("SELECTED_PHOTOS"));
        // Pixel (2, 2) lies about 47 px from the disc's centre, far beyond its radius of 15, so it
        // must be fully transparent. (40, 30) is the centre itself and must keep its exact colour.
        assertEquals(0, Color.alpha(cutOut.getPixel(2, 2)));
        assertEquals(Color.rgb(150, 60, 40), cutOut.getPixel(40, 30));
    }
}
