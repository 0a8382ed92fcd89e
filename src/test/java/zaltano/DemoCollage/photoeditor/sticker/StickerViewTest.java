/*
 * Tests StickerView on a laid-out 400 x 400 view holding one solid red sticker, driving it through
 * onTouchEvent. The listener records onSignal as "edit", onSignalConsumed as "deleted" and
 * onSignalReleased as "released" in events, so a test can assert exactly which callbacks ran and
 * in what order. The tests cover where a new sticker lands, dragging and deselecting, the
 * constrained and locked modes, the corner icons' zoom and flip, and removal.
 */
package zaltano.DemoCollage.photoeditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import iconevents.FlipAction;
import iconevents.StickerAction;
import sticker.SignalEvent;
import sticker.SignalSource;
import stickerview.DrawableSticker;
import stickerview.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private StickerView view;
    /**
     * A new list for each test, since JUnit builds a fresh instance per test method.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void laidOutView() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setOnStickerOperationListener(new SignalSource() {
            @Override
            public void onSignal(SignalEvent sticker) {
                events.add("edit");
            }

            @Override
            public void onSignalConsumed(SignalEvent sticker) {
                events.add("deleted");
            }

            @Override
            public void onSignalReleased(SignalEvent sticker) {
                events.add("released");
            }
        });
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static DrawableSticker sticker() {
        return new DrawableSticker(new ColorDrawable(0xffff0000));
    }

    @Test
    public void aNewStickerIsCentredAtHalfTheViewAndSelected() {
        DrawableSticker sticker = sticker();
        view.addSticker(sticker);
        assertSame(sticker, view.getCurrentSticker());
        // The mapped bound spans 200 x 200, half of each side of the 400 px view, centred on the
        // view's centre (200, 200).
        assertEquals(new RectF(100, 100, 300, 300), sticker.getMappedBound());
    }

    @Test
    public void dragMovesTheStickerAndAnEmptyTouchDeselectsIt() {
        DrawableSticker sticker = sticker();
        view.addSticker(sticker);
        // The drag starts on the centre and moves by (50, 30), so the centre goes from (200, 200)
        // to (250, 230).
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 250, 230);
        touch(MotionEvent.ACTION_UP, 250, 230);
        PointF center = sticker.getMappedCenterPoint();
        assertEquals(250, center.x, 0.01f);
        assertEquals(230, center.y, 0.01f);
        // A plain drag reports only the release, with no edit or delete call.
        assertEquals(Arrays.asList("released"), events);
        // A down at (10, 10) misses the sticker, so onTouchEvent returns false and the selection
        // clears.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void aConstrainedStickerKeepsItsCentreInTheView() {
        view.setConstrained(true);
        DrawableSticker sticker = sticker();
        view.addSticker(sticker);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // The move asks for a centre at (900, -300); the constraint clamps it to the view's edges,
        // x to 400 and y to 0.
        touch(MotionEvent.ACTION_MOVE, 900, -300);
        PointF center = sticker.getMappedCenterPoint();
        assertEquals(400, center.x, 0.01f);
        assertEquals(0, center.y, 0.01f);
    }

    @Test
    public void aLockedViewLeavesItsStickersAlone() {
        DrawableSticker sticker = sticker();
        view.addSticker(sticker);
        // Locked after the sticker is added, so the sticker starts centred and any change to its
        // bound would come from the touches.
        view.setLocked(true);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        assertEquals(new RectF(100, 100, 300, 300), sticker.getMappedBound());
    }

    @Test
    public void cornerIconsZoomAndFlipTheSelectedSticker() {
        // Each icon is a Sticker with an iconEvent: StickerAction answers the corner drag below
        // and FlipAction the tap after it.
        Sticker zoom = new Sticker(new ColorDrawable(), 3, "ZOOM");
        zoom.iconEvent = new StickerAction(0);
        Sticker flip = new Sticker(new ColorDrawable(), 1, "FLIP");
        flip.iconEvent = new FlipAction(0);
        view.setIcons(Arrays.asList(zoom, flip));
        DrawableSticker sticker = sticker();
        view.addSticker(sticker);
        // The right-bottom corner is (300, 300); dragging it twice as far from the centre doubles the size.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_MOVE, 400, 400);
        touch(MotionEvent.ACTION_UP, 400, 400);
        // The dragged corner goes from about 141 px to about 283 px from the centre (200, 200).
        assertEquals(4, sticker.getCurrentScale(), 0.01f);
        // Bound points are read after the zoom, so the tap lands on the enlarged sticker's corner,
        // where the test expects the flip icon.
        touch(MotionEvent.ACTION_DOWN, sticker.getMappedBoundPoints()[2], sticker.getMappedBoundPoints()[3]);
        touch(MotionEvent.ACTION_UP, sticker.getMappedBoundPoints()[2], sticker.getMappedBoundPoints()[3]);
        assertTrue(sticker.flippedHorizontally);
    }

    @Test
    public void removingTheCurrentStickerTellsTheListener() {
        DrawableSticker sticker = sticker();
        view.addSticker(sticker);
        // The first call drops the selected sticker and reports "deleted"; with no sticker
        // selected afterwards, the second returns false and adds no event.
        assertTrue(view.removeCurrentSticker());
        assertTrue(view.getStickers().isEmpty());
        assertEquals(Arrays.asList("deleted"), events);
        assertFalse(view.removeCurrentSticker());
    }
}
