package ui.stroke;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finger stroke of the mosaic and splash brushes: where the finger went and the paint it is
 * drawn with.
 */
public final class StrokePath {
    public final Path path;
    public final Paint paint;

    public StrokePath(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    /** A round-ended stroke of the given width starting at (x, y). */
    public static StrokePath begin(float x, float y, float width) {
        Path path = new Path();
        // Starting the contour here makes the first segment added later begin at the touch point,
        // not at (0, 0).
        path.moveTo(x, y);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return new StrokePath(path, paint);
    }
}
