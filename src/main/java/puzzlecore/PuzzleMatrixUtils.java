package puzzlecore;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.puzzle.PuzzlePiece;

/**
 * Matrix sums for turning and flipping a collage piece while it keeps covering its area.
 */
public final class PuzzleMatrixUtils {
    public static final Matrix tempMatrix = new Matrix();

    private PuzzleMatrixUtils() {
    }

    public static float scaleOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // The length of the first column gives the scale even when rotated: scale 2 at 90° gives
        // (0, 2), which is 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The smallest scale at which the piece's photo still covers its area. */
    public static float minScale(PuzzlePiece piece) {
        RectF rect = piece.area.getAreaRect();
        // Takes the larger ratio, so both sides are covered. An area of 300x200 with a 600x200
        // photo gives max(0.5, 1) = 1.
        return Math.max(rect.width() / piece.drawableWidth(), rect.height() / piece.drawableHeight());
    }

    /** The bounding rectangle of x, y pairs. */
    public static RectF boundsOf(float[] points) {
        // Needs at least one x, y pair. An odd trailing value is ignored.
        RectF bounds = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) bounds.union(points[i], points[i + 1]);
        return bounds;
    }
}
