package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Pixel sizes from dp, and the rotation of a decoded photo to its upright orientation.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 1.5 dp at density 2 gives 3, and 1 dp at density 1.5 gives
        // 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Takes either an EXIF orientation code (1 to 8) or a rotation in degrees (90, 180, 270).
     * Returns the same bitmap when nothing needs to change, so callers can tell whether a new one
     * was made.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2: matrix.setScale(-1, 1); break;
            case 3: case 180: matrix.setRotate(180); break;
            case 4: matrix.setScale(1, -1); break;
            // Codes 5 and 7 are transposes: a quarter turn, then a horizontal mirror.
            case 5: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case 6: case 90: matrix.setRotate(90); break;
            case 7: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case 8: case 270: matrix.setRotate(270); break;
            default: return bitmap;
        }
        // A null bitmap with a rotating orientation gives null rather than throwing.
        if (bitmap == null) return null;
        // Filtering is on, so rotated and mirrored pixels are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
