/*
 * Checks that the splash view reveals its source bitmap only under a finger stroke: it shows a
 * black image with a red source, and one horizontal drag along y = 50 must leave one undo entry
 * and render red on the stroke and black away from it.
 */
package zaltano.DemoCollage.photoeditor.features.splash;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashViewTest {

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void theOriginalShowsOnlyWhereTheFingerDrew() {
        SplashView view = new SplashView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap original = solid(Color.RED);
        view.setImageBitmap(solid(Color.BLACK));
        view.setSourceBitmap(original);
        view.setCurrentSplashMode(0);
        view.setBrushSize(20);
        long now = SystemClock.uptimeMillis();
        // Events go straight to onTouchEvent; down at x 10, move to 50 and up at 90, all on y =
        // 50, form one stroke.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));
        assertEquals(1, view.undoStack.size());
        Bitmap result = view.renderBitmap(original);
        // (50, 50) lies on the stroke, while (50, 10) is 40 px above it, well outside a 20 px
        // brush, so only the first shows the source.
        assertEquals(Color.RED, result.getPixel(50, 50));
        assertEquals(Color.BLACK, result.getPixel(50, 10));
    }
}
