/*
 * Keeps two rectangles in view coordinates: imageRect, where the fitted photo is drawn, and frame,
 * the crop area inside it. layoutImage recomputes imageRect when the bitmap or view size changes,
 * then resetFrame refits the frame; setRatio resets it too. A touch picks its mode on down through
 * cornerAt, and moves then translate or resize the frame within imageRect. getCroppedBitmap maps
 * the frame back to bitmap pixels.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted in the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging near a corner resizes it (keeping the chosen ratio, if any); the frame stays on the photo.
 */
public class CropView extends View {
    /**
     * Serves both as the touch radius around a corner and as the smallest width or height a resize
     * allows, in view pixels.
     */
    private static final float MIN_SIZE = 48;
    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    public final RectF frame = new RectF();
    private float ratio;
    /**
     * -2 means no drag, -1 moving the whole frame, and 0 to 3 resizing from that corner; it
     * returns to -2 when a gesture ends.
     */
    private int dragCorner = -2;
    private float lastX, lastY;
    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0x99 alpha dims the photo outside the frame to about 60% black.
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    /** Width over height the frame keeps; 0 for a free frame. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        resetFrame();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        // Before the first layout the size is 0; onSizeChanged calls this again once the size is
        // known, so a bitmap set earlier still gets laid out.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // The smaller scale makes the whole photo fit: a 1000x500 photo in a 500x500 view gets
        // scale 0.5, is drawn at 500x250, and imageRect becomes (0,125,500,375).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        resetFrame();
        invalidate();
    }

    private void resetFrame() {
        frame.set(imageRect);
        if (ratio <= 0 || imageRect.isEmpty()) return;
        float w = imageRect.width(), h = imageRect.height();
        // With that imageRect and ratio 1, w/h is 2, so w becomes 250 and the frame is
        // (125,125,375,375).
        if (w / h > ratio) w = h * ratio;
        else h = w / ratio;
        frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
    }

    /** The part of the photo under the frame, at the photo's own resolution. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        if (imageRect.isEmpty()) return bitmap;
        // One factor serves both axes because the fit kept the photo's aspect; with the example
        // above it is 2, so the frame maps to left 250, top 0, size 500x500.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
        // The min keeps rounding from going past the bitmap's edge, and the max(1, ...) below
        // keeps the size nonzero.
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scale));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The mode is chosen once per gesture, so a touch that starts outside the frame
                // does nothing until the next down.
                dragCorner = cornerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas come from lastX and lastY, which are updated after every event including
                // the down, so the first move is measured from the touch point.
                if (dragCorner == -1) moveFrame(x - lastX, y - lastY);
                else if (dragCorner >= 0) resizeFrame(x, y);
                invalidate();
                break;
            // Up, cancel and any other action end the drag.
            default:
                dragCorner = -2;
        }
        lastX = x;
        lastY = y;
        // True for every event keeps the rest of the gesture coming to this view, even when it
        // started outside the frame.
        return true;
    }

    /** 0 to 3 for the corner near the point (left-top, right-top, right-bottom, left-bottom), -1 inside, -2 outside. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        // Corners are tested before the inside, so a touch within MIN_SIZE of a corner resizes; on
        // a small frame the lowest-numbered corner in range wins.
        for (int i = 0; i < 4; i++) if (Math.hypot(x - corners[i][0], y - corners[i][1]) < MIN_SIZE) return i;
        return frame.contains(x, y) ? -1 : -2;
    }

    private void moveFrame(float dx, float dy) {
        // The delta is clamped so the frame stops at the image edge: if frame.left is 10 from
        // imageRect.left, a dx of -30 becomes -10.
        dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
        dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    private void resizeFrame(float x, float y) {
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // The corner opposite the dragged one stays fixed as the anchor.
        float anchorX = dragCorner == 0 || dragCorner == 3 ? frame.right : frame.left;
        float anchorY = dragCorner == 0 || dragCorner == 1 ? frame.bottom : frame.top;
        // The abs together with the left and top choice below lets the frame flip to the other
        // side when the finger crosses the anchor.
        float w = Math.max(MIN_SIZE, Math.abs(x - anchorX)), h = Math.max(MIN_SIZE, Math.abs(y - anchorY));
        if (ratio > 0) {
            // Keeping the ratio shortens the longer side, so the frame can lag behind the finger.
            if (w / h > ratio) w = h * ratio;
            else h = w / ratio;
        }
        float left = x < anchorX ? anchorX - w : anchorX, top = y < anchorY ? anchorY - h : anchorY;
        RectF next = new RectF(left, top, left + w, top + h);
        // A result that would leave the image is dropped and the frame stays as it was; unlike
        // moveFrame, nothing is clamped here.
        if (imageRect.contains(next)) frame.set(next);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Four dim bands: full-width above and below the frame, and left and right only at the
        // frame's height, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dim);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dim);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dim);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dim);
        canvas.drawRect(frame, border);
    }
}
