/*
 * Holds either a path or a stamp, with exactly one of them non-null per constructor, and draws
 * whichever it holds.
 */
package brushview;

import android.graphics.Canvas;
import android.graphics.Paint;

import brush.BitmapStroke;
import brush.PathStroke;

/**
 * One piece of a brush drawing: a path (draw, blur and eraser modes) or a stamp (magic mode).
 */
public final class BrushStroke {
    public final PathStroke pathStroke;
    public final BitmapStroke bitmapStroke;

    public BrushStroke(PathStroke pathStroke) {
        this.pathStroke = pathStroke;
        this.bitmapStroke = null;
    }

    public BrushStroke(BitmapStroke bitmapStroke) {
        this.pathStroke = null;
        this.bitmapStroke = bitmapStroke;
    }

    /**
     * For a stamp, the caller's rect is overwritten with the stamp's bounds and used as the
     * destination, so the bitmap scales to fit it. A path leaves rect unchanged and ignores
     * bitmapPaint.
     */
    public void draw(Canvas canvas, Paint bitmapPaint, android.graphics.Rect rect) {
        if (bitmapStroke != null) {
            rect.set(bitmapStroke.left, bitmapStroke.top, bitmapStroke.right, bitmapStroke.bottom);
            // A null source rectangle draws the whole bitmap.
            canvas.drawBitmap(bitmapStroke.bitmap, null, rect, bitmapPaint);
        } else if (pathStroke != null) {
            canvas.drawPath(pathStroke.path, pathStroke.paint);
        }
    }
}
