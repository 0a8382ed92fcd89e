/*
 * Builds a collage view with two pieces, a red and a blue 50 x 50 bitmap, laid out at 200 x 100.
 * It checks where the pieces are placed and that a tap picks one. It also checks how BitmapUtils
 * renders the view into a larger bitmap and writes it to a file. Native graphics mode is needed so
 * that bitmaps hold real pixels for getPixel and for decoding the saved file.
 */
package zaltano.photomanager.securegallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ui.animation.AnimationPattern;
import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView;

/** The collage: its pieces, swapping them, and rendering and saving it as the app does on Save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    private PuzzleView view;

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Before
    public void twoPieceCollage() {
        view = new PuzzleView(RuntimeEnvironment.getApplication());
        // Group 4, variant 1: left and right halves.
        view.setPuzzleLayout(new AnimationPattern(1, 4));
        // The pieces go in before measure and layout, while the view still has no size to fit them
        // into.
        view.addPiece(solid(Color.RED));
        view.addPiece(solid(Color.BLUE));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
    }

    @Test
    public void photosAddedBeforeLayoutFillTheirAreasOnceTheViewHasASize() {
        assertEquals(2, view.getPuzzlePieces().size());
        assertTrue(view.pendingPieces.isEmpty());
        app.puzzle.PuzzlePiece piece = view.getPuzzlePieces().get(1);
        RectF bound = new RectF(0, 0, piece.drawableWidth(), piece.drawableHeight());
        // Mapping the drawable's own bounds through the piece's matrix gives where it is drawn. A
        // 50 x 50 square scaled by 2 fills 100 x 100, shifted 100 to the right.
        piece.matrix.mapRect(bound);
        // A square photo centre-cropped into the 100 x 100 right half.
        assertEquals(new RectF(100, 0, 200, 100), bound);
    }

    @Test
    public void theSavedCollageKeepsTheViewsShapeAndDropsTheSelection() throws IOException {
        // A down and an up at (50, 50), inside the left half, form a tap that sets handlingPiece.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertNotNull(view.handlingPiece);
        // Marking the piece selected lets the assertion after rendering show that rendering clears
        // the selection.
        view.selectedPiece = view.handlingPiece;
        Bitmap bitmap = BitmapUtils.createBitmap(view, 1000);
        assertEquals(1000, bitmap.getWidth());
        // The height follows the view's 200 x 100 shape: a width of 1000 times 100/200 gives 500.
        assertEquals(500, bitmap.getHeight());
        assertNull(view.selectedPiece);
        // The view is scaled to fill the larger bitmap: each half is 500 wide.
        assertEquals(Color.RED, bitmap.getPixel(250, 250));
        assertEquals(Color.BLUE, bitmap.getPixel(750, 250));

        File saved = BitmapUtils.saveBitmapAsFile(bitmap);
        assertNotNull(saved);
        // The file lands in the Collage folder under DCIM, and decoding it back must give the
        // rendered width of 1000.
        assertTrue(saved.getParent().endsWith("DCIM/Gallery - Photo & Album/Collage"));
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(1000, BitmapFactory.decodeStream(in).getWidth());
        }
    }
}
