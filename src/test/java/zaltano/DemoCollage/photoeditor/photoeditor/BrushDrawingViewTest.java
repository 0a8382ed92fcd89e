/*
 * Tests BrushDrawingView's strokes on a laid-out 300 x 300 view, feeding events straight to
 * onTouchEvent and counting changeListener calls in added. The stroke helper draws along y = 50
 * with a move every 5 px. Each test checks what strokes leave in drawnPaths, undoStack and
 * redoStack under one mode.
 */
package zaltano.DemoCollage.photoeditor.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import brush.MagicBrush;
import brushview.BrushStroke;
import zaltano.photomanager.securegallery.R;

@RunWith(RobolectricTestRunner.class)
public class BrushDrawingViewTest {
    private BrushDrawingView view;
    private int added;

    @Before
    public void laidOutBrush() {
        view = new BrushDrawingView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        // A stroke of many moves raises added by one, as
        // eachStrokeIsOneUndoBatchAndANewOneClearsRedo asserts.
        view.changeListener = brush -> added++;
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void stroke(float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 50);
        // From 10 to 100 this sends moves at 15, 20 and so on up to 100, then the up at the last
        // x.
        for (float x = fromX + 5; x <= toX; x += 5) touch(MotionEvent.ACTION_MOVE, x, 50);
        touch(MotionEvent.ACTION_UP, toX, 50);
    }

    @Test
    public void withTheBrushOffTouchesPassThrough() {
        // Until setBrushDrawingMode(true), onTouchEvent returns false, leaving the event to views
        // below, and records no path.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue(view.drawnPaths.isEmpty());
    }

    @Test
    public void eachStrokeIsOneUndoBatchAndANewOneClearsRedo() {
        view.setBrushDrawingMode(true);
        stroke(10, 100);
        assertEquals(1, view.drawnPaths.size());
        assertEquals(1, view.undoStack.size());
        assertEquals(1, added);
        // Undo as the editor does it: the batch goes to redo and its strokes leave the drawing.
        List<BrushStroke> batch = view.undoStack.pop();
        view.redoStack.push(batch);
        view.drawnPaths.removeAll(batch);
        assertTrue(view.drawnPaths.isEmpty());
        // A new stroke starts its own batch and empties redo, so the undone batch can no longer
        // come back.
        stroke(10, 60);
        assertTrue(view.redoStack.isEmpty());
        assertEquals(1, view.undoStack.size());
        assertEquals(2, added);
    }

    @Test
    public void aMagicStrokeLaysStampsAlongThePathInOneBatch() {
        view.setBrushDrawingMode(true);
        view.setCurrentMagicBrush(new MagicBrush(RuntimeEnvironment.getApplication(), R.drawable.magic_brush_1, R.drawable.magic_brush_1, R.drawable.magic_brush_2));
        view.setDrawMode(3);
        view.setBrushSize(10);
        stroke(0, 100);
        // A stamp at the start and one each time the finger has gone 15 px (1.5 brush sizes).
        assertEquals(7, view.drawnPaths.size());
        assertEquals(1, view.undoStack.size());
        for (BrushStroke stroke : view.drawnPaths) {
            assertNotNull(stroke.bitmapStroke);
            // Each stamp's bounds are 20 px wide, twice the brush size of 10.
            assertEquals(20, stroke.bitmapStroke.right - stroke.bitmapStroke.left);
        }
    }

    @Test
    public void theEraserClearsUntilAnotherModeIsPicked() {
        view.setBrushDrawingMode(true);
        view.brushEraser();
        view.setBrushEraserSize(40);
        stroke(10, 40);
        // An eraser stroke is a path stroke with no bitmap stamp; its paint takes the eraser size
        // as width and a PorterDuff transfer mode.
        BrushStroke erase = view.drawnPaths.peek();
        assertNull(erase.bitmapStroke);
        assertEquals(40, erase.pathStroke.paint.getStrokeWidth(), 0);
        assertTrue(erase.pathStroke.paint.getXfermode() instanceof PorterDuffXfermode);
        // Picking draw mode 1 ends erasing, so the next stroke's paint has no transfer mode.
        view.setDrawMode(1);
        stroke(10, 40);
        assertNull(view.drawnPaths.peek().pathStroke.paint.getXfermode());
    }
}
