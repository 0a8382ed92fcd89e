package app.puzzle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import layout.Area;

/**
 * A photo in one area of a collage. The photo is drawn through {@link #matrix} and clipped to the
 * area; it starts centre-cropped to fill the area, and the user can move, zoom, turn and flip it.
 */
public class PuzzlePiece {
    public Drawable drawable;
    public Area area;
    public final Matrix matrix = new Matrix();
    private final Matrix previousMatrix = new Matrix();
    public final float[] drawablePoints = new float[8];
    public final float[] mappedDrawablePoints = new float[8];
    public final RectF mappedBound = new RectF();
    public final PointF mappedCenterPoint = new PointF();

    public PuzzlePiece(Drawable drawable, Area area) {
        this.area = area;
        setDrawable(drawable);
    }

    public int drawableWidth() {
        // Clamped to 1 so a drawable without an intrinsic size (which reports -1) or with size 0
        // never makes fillArea divide by zero.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    public int drawableHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    /** Shows another photo in the area, centre-cropped to fill it. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        float w = drawableWidth(), h = drawableHeight();
        // The photo's own corners in the order top-left, top-right, bottom-right, bottom-left.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        System.arraycopy(points, 0, drawablePoints, 0, 8);
        fillArea();
    }

    /** Scales and centres the photo so it just covers the area. */
    public void fillArea() {
        RectF rect = area.getAreaRect();
        float w = drawableWidth(), h = drawableHeight();
        // The larger ratio covers the area on both axes. For example, a 200x100 photo in a 100x100
        // area gives max(0.5, 1) = 1, so the middle 100 of its width shows.
        float scale = Math.max(rect.width() / w, rect.height() / h);
        matrix.reset();
        matrix.postScale(scale, scale);
        // Translating after scaling keeps the offset in area coordinates. In the example above the
        // offset is 50 - 100 = -50 on x.
        matrix.postTranslate(rect.centerX() - w * scale / 2, rect.centerY() - h * scale / 2);
        record();
    }

    public void setArea(Area area) {
        this.area = area;
        fillArea();
    }

    public void updateMappedBound() {
        // With a rotation this is the axis-aligned box around the turned photo, not its outline.
        mappedBound.set(0, 0, drawableWidth(), drawableHeight());
        matrix.mapRect(mappedBound);
        mappedCenterPoint.set(mappedBound.centerX(), mappedBound.centerY());
    }

    public float getMatrixAngle() {
        float[] values = new float[9];
        matrix.getValues(values);
        // A pure rotation by θ stores cos θ in MSCALE_X and -sin θ in MSKEW_X, so negating the
        // atan2 gives back θ in degrees.
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    public void postTranslate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /** Keeps the current placement as the one a cancelled gesture returns to. */
    public void record() {
        previousMatrix.set(matrix);
    }

    public Matrix getPreviousMatrix() {
        return previousMatrix;
    }

    public boolean contains(float x, float y) {
        return area.contains(x, y);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // The clip is set before concat so the area path stays in canvas coordinates while the
        // photo is drawn through the matrix. restore undoes both.
        canvas.clipPath(area.getAreaPath());
        canvas.concat(matrix);
        // The bounds are the photo's own size (at least 1), so the matrix alone places and scales
        // it.
        drawable.setBounds(0, 0, drawableWidth(), drawableHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
