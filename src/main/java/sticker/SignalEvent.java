package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One sticker on a sticker view: its content is drawn through {@link #matrix}, which carries the
 * placement, scale, rotation and flips the user gave it.
 */
public abstract class SignalEvent {
    public final Matrix matrix = new Matrix();
    public boolean visible = true;
    public boolean flippedHorizontally;
    public boolean flippedVertically;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own coordinates (0..width, 0..height); the caller applies the matrix. */
    protected abstract void drawContent(Canvas canvas);

    /** Opacity from 0 (clear) to 255 (opaque). */
    public abstract void setOpacity(int alpha);

    public void draw(Canvas canvas) {
        // A hidden sticker draws nothing and leaves the canvas untouched.
        if (!visible) return;
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally || flippedVertically) {
            // Flips about the content's centre after the matrix, so a flip turns the sticker in
            // place without moving it.
            canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y each). */
    public float[] getMappedBoundPoints() {
        // Flips are not applied, so the corner order refers to the unflipped content.
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        // With rotation, this is the axis-aligned box around the turned sticker, larger than the
        // sticker itself.
        matrix.mapRect(bound);
        return bound;
    }

    public PointF getMappedCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /** Whether the view point (x, y) falls on the sticker, rotation included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with scale 0, matches no point.
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The first column's length, unaffected by rotation: scale 1.5 turned 30° still gives 1.5.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] values = new float[9];
        matrix.getValues(values);
        // In degrees, from -180 to 180, read from the matrix's first row.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }
}
