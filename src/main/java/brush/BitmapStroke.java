package brush;

import android.graphics.Bitmap;

/**
 * One magic-brush stamp: the bitmap and the rectangle it covers on the brush view.
 */
public final class BitmapStroke {
    public final Bitmap bitmap;
    /**
     * Edges are in brush-view pixels. The bitmap is scaled to fill this rectangle when drawn.
     */
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public BitmapStroke(Bitmap bitmap, int left, int top, int right, int bottom) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
