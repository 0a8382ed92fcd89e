/*
 * Draws a list of stickers over the frame's children and lets touches edit them. A down on a
 * corner icon or a sticker is intercepted and picks the handling sticker. Later moves rebuild its
 * matrix from the snapshot in downMatrix: a translation in DRAG, a pinch scale and turn about a
 * fixed midpoint in ZOOM_WITH_TWO_FINGER, or the icon's own event in ICON. The mode, midPoint,
 * oldDistance and oldRotation fields carry each gesture from down to up, and the listener hears of
 * edits, removals and releases.
 */
package zaltano.DemoCollage.photoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.SignalEvent;
import sticker.SignalSource;
import sticker.TextSticker;
import stickerview.Sticker;

/**
 * A layer of stickers over the view's children. A touched sticker becomes the handling sticker:
 * one finger drags it, two fingers scale and turn it, and its corner icons run their events. While
 * locked the stickers take no touches and show no icons.
 */
public class StickerView extends FrameLayout {
    /**
     * Bit flags for setStickerPosition, combined with |. TOP wins over BOTTOM and LEFT over RIGHT,
     * and the method reads no CENTER bit, so CENTER means the middle on both axes.
     */
    public static final int CENTER = 1, TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;
    /**
     * Set on each down and kept until up; onTouchMove picks its transform from it.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_WITH_TWO_FINGER = 2, ICON = 3;

    /**
     * Kept in draw order: later entries draw over earlier ones, and findSticker scans from the end
     * to hit the topmost.
     */
    public final List<SignalEvent> stickers = new ArrayList<>();
    public final List<Sticker> icons = new ArrayList<>();
    public SignalEvent handlingSticker;
    public SignalEvent lastHandlingSticker;
    public boolean locked;
    public boolean constrained;
    public SignalSource onStickerOperationListener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copy of the sticker's matrix at the gesture start; every move resets to it and then applies
     * the whole change since down, so steps never compound.
     */
    private final android.graphics.Matrix downMatrix = new android.graphics.Matrix();
    private int mode = NONE;
    private Sticker currentIcon;
    private float downX, downY, oldDistance, oldRotation;
    /**
     * Pivot of the current pinch or icon gesture, fixed for the whole gesture.
     */
    private PointF midPoint = new PointF();
    private final GestureDetector gestureDetector;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        // The detector is fed every unlocked touch in onTouchEvent; a double tap inside the
        // handling sticker calls editCurrentSticker, and the event counts as consumed either way.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (handlingSticker != null && handlingSticker.contains(e.getX(), e.getY())) editCurrentSticker();
                return true;
            }
        });
    }

    public List<SignalEvent> getStickers() {
        return stickers;
    }

    public SignalEvent getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Unlike setHandlingSticker, this does not invalidate, so the border and icons move only on
     * the next redraw.
     */
    public void setCurrentSticker(SignalEvent sticker) {
        handlingSticker = sticker;
    }

    public SignalEvent getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void setHandlingSticker(SignalEvent sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    public void setIcons(List<Sticker> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(SignalSource listener) {
        onStickerOperationListener = listener;
    }

    /** Adds the sticker now when the view has its size, else once it is laid out. */
    public StickerView addSticker(SignalEvent sticker) {
        // Before layout the width and height are 0, which would make applyEvent's scale 0, so the
        // call is posted to run later on the UI thread.
        if (isLaidOut()) {
            applyEvent(sticker);
        } else {
            post(() -> applyEvent(sticker));
        }
        return this;
    }

    /** Places a new sticker in the middle at half the view's size and selects it. */
    public void applyEvent(SignalEvent sticker) {
        // Centring comes first because the scale below pivots on the view's centre, so a centred
        // sticker stays centred. Example: view 1000x800, sticker 200x100 moves by (400, 350), then
        // the scale is min(5, 8)/2 = 2.5, giving 500x250 in the middle.
        setStickerPosition(sticker, CENTER);
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2f;
        sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        handlingSticker = sticker;
        // Appended last, so the new sticker draws on top.
        stickers.add(sticker);
        invalidate();
    }

    /** Moves the sticker to the view's centre, or a quarter of the way in from the sides named. */
    public void setStickerPosition(SignalEvent sticker, int position) {
        // Slack between view and sticker; the flags take a quarter, three quarters or half of it.
        // Example: view 1000x800, sticker 200x100: TOP|LEFT gives (200, 175), BOTTOM|RIGHT (600,
        // 525). The move is added to the current matrix.
        float offsetX = getWidth() - sticker.getWidth();
        float offsetY = getHeight() - sticker.getHeight();
        if ((position & TOP) != 0) offsetY /= 4f;
        else if ((position & BOTTOM) != 0) offsetY *= 3f / 4f;
        else offsetY /= 2f;
        if ((position & LEFT) != 0) offsetX /= 4f;
        else if ((position & RIGHT) != 0) offsetX *= 3f / 4f;
        else offsetX /= 2f;
        sticker.matrix.postTranslate(offsetX, offsetY);
    }

    public boolean remove(SignalEvent sticker) {
        // A sticker not in the list returns false with no listener call.
        if (!stickers.remove(sticker)) return false;
        // The listener is told before the selection is cleared.
        if (onStickerOperationListener != null) onStickerOperationListener.onSignalConsumed(sticker);
        if (handlingSticker == sticker) handlingSticker = null;
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return handlingSticker != null && remove(handlingSticker);
    }

    public void flipCurrentSticker(int direction) {
        if (handlingSticker == null) return;
        // Direction 0 flips left-right; any other value flips top-bottom.
        if (direction == 0) handlingSticker.flippedHorizontally = !handlingSticker.flippedHorizontally;
        else handlingSticker.flippedVertically = !handlingSticker.flippedVertically;
        invalidate();
    }

    public void editCurrentSticker() {
        if (handlingSticker == null) return;
        // Remembered so the sticker sent for editing can still be found through
        // getLastHandlingSticker after the selection changes.
        lastHandlingSticker = handlingSticker;
        if (onStickerOperationListener != null) onStickerOperationListener.onSignal(handlingSticker);
    }

    /** The move of the zoom icon: scale by the distance and turn by the angle from the sticker's centre. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) return;
        // Relies on midPoint, oldDistance, oldRotation and downMatrix set in onTouchDown when an
        // icon was hit. Example: pressed 100 px from the centre, dragged to 150 px and 30 degrees
        // further round, the sticker is 1.5 times its down size, turned 30 degrees about its
        // centre.
        float distance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float rotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        handlingSticker.matrix.set(downMatrix);
        handlingSticker.matrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
        handlingSticker.matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        invalidate();
    }

    public void onStickerReleased() {
        if (handlingSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onSignalReleased(handlingSticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so stickers sit above them.
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    protected void drawStickers(Canvas canvas) {
        for (SignalEvent sticker : stickers) sticker.draw(canvas);
        // Every sticker is drawn, but the border and icons only for a visible handling sticker
        // while unlocked.
        if (handlingSticker == null || locked || !handlingSticker.visible) return;
        // Four corners as eight x,y values; the lines join corners 0-1, 0-2, 1-3 and 3-2, so
        // corner 3 lies opposite corner 0.
        float[] p = handlingSticker.getMappedBoundPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        // An icon's gravity picks its corner, so it must be 0 to 3.
        for (Sticker icon : icons) if (applies(icon)) icon.drawAt(canvas, p[icon.gravity * 2], p[icon.gravity * 2 + 1]);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) return super.onInterceptTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down is intercepted, and only when it lands on an icon or a sticker; the
            // rest of that gesture then comes to onTouchEvent.
            return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        // Fed before the switch so it sees every action, including the second tap of a double tap.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch uses the first two pointers; midPoint stays where the fingers began,
                // so the sticker scales and turns about that point.
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(handlingSticker.matrix);
                    mode = ZOOM_WITH_TWO_FINGER;
                }
                // Returns true even with no sticker, to keep receiving the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                // The icon's event gets the up. A drag counts as a release only if the finger
                // moved more than 3 px on an axis, so a plain tap reports none.
                if (mode == ICON && currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                } else if (mode == DRAG && handlingSticker != null
                        && (Math.abs(event.getX() - downX) > 3 || Math.abs(event.getY() - downY) > 3)) {
                    onStickerReleased();
                }
                mode = NONE;
                currentIcon = null;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the pinch, and NONE keeps the remaining finger from
                // dragging until a new down.
                if (mode == ZOOM_WITH_TWO_FINGER) onStickerReleased();
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // Icons win over stickers; findIcon returns null when nothing is selected, so
        // handlingSticker is set in this branch.
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            mode = ICON;
            // For an icon the pivot is the sticker's centre, and distance and angle run from it to
            // the finger.
            midPoint = handlingSticker.getMappedCenterPoint();
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.matrix);
            if (currentIcon.iconEvent != null) currentIcon.iconEvent.onActionDown(this, event);
            return true;
        }
        // A down on empty space clears the selection and returns false.
        handlingSticker = findSticker(downX, downY);
        if (handlingSticker != null) {
            downMatrix.set(handlingSticker.matrix);
            mode = DRAG;
        } else {
            mode = NONE;
        }
        invalidate();
        return handlingSticker != null;
    }

    private void onTouchMove(MotionEvent event) {
        if (mode == DRAG && handlingSticker != null) {
            // Resetting to downMatrix makes the offset the total since down, not the last step.
            handlingSticker.matrix.set(downMatrix);
            handlingSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
            if (constrained) constrainSticker(handlingSticker);
        } else if (mode == ZOOM_WITH_TWO_FINGER && handlingSticker != null && event.getPointerCount() >= 2) {
            float distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            float rotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            handlingSticker.matrix.set(downMatrix);
            // Example: fingers 200 px apart at down and 300 px now, their line turned from 0 to 90
            // degrees: scale 1.5 and a 90 degree turn about midPoint.
            handlingSticker.matrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
            handlingSticker.matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        } else if (mode == ICON && currentIcon != null && currentIcon.iconEvent != null) {
            currentIcon.iconEvent.onActionMove(this, event);
        }
        invalidate();
    }

    /** Keeps the sticker's centre inside the view. */
    private void constrainSticker(SignalEvent sticker) {
        PointF center = sticker.getMappedCenterPoint();
        float dx = 0, dy = 0;
        // Each axis is pulled back to the nearest edge. Example: in a 1000x800 view a centre at
        // (-20, 900) gives dx 20 and dy -100.
        if (center.x < 0) dx = -center.x;
        if (center.x > getWidth()) dx = getWidth() - center.x;
        if (center.y < 0) dy = -center.y;
        if (center.y > getHeight()) dy = getHeight() - center.y;
        sticker.matrix.postTranslate(dx, dy);
    }

    private Sticker findIcon(float x, float y) {
        if (handlingSticker == null || locked) return null;
        float[] p = handlingSticker.getMappedBoundPoints();
        for (Sticker icon : icons) {
            // The hit area is a circle of 1.25 icon radii around its corner; the first matching
            // icon in list order wins.
            if (applies(icon) && distance(x, y, p[icon.gravity * 2], p[icon.gravity * 2 + 1]) <= Sticker.RADIUS * 1.25f) return icon;
        }
        return null;
    }

    /** Edit and Flip share a corner: a text sticker has the Edit icon there, any other the Flip. */
    private boolean applies(Sticker icon) {
        // Text stickers drop the FLIP icon, all others the EDIT icon; icons with any other name
        // always apply.
        boolean text = handlingSticker instanceof TextSticker;
        return !(text ? "FLIP" : "EDIT").equals(icon.name);
    }

    /** The topmost visible sticker under the point. */
    private SignalEvent findSticker(float x, float y) {
        // Back to front, so among overlapping stickers the one drawn last is hit first; hidden
        // ones are skipped.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            SignalEvent sticker = stickers.get(i);
            if (sticker.visible && sticker.contains(x, y)) return sticker;
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    /**
     * Degrees of the line from the first point to the second, in -180..180; screen y grows
     * downward, so positive angles turn clockwise. Example: (0,0) to (10,10) gives 45.
     */
    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
