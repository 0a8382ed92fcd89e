/*
 * Wraps a caller-supplied Bitmap array so that setBitmap can store a bitmap in its first slot,
 * where the caller reads it back through its own array reference.
 */
package app.photoeditor;

import android.graphics.Bitmap;

public final class BitmapHolder
{
    public final int mode;
    public final Bitmap[] bitmaps;
    
    public BitmapHolder(final Bitmap[] bitmaps, final int n) {
        super();
        this.mode = n;
        this.bitmaps = bitmaps;
    }
    
    /**
     * Every mode writes index 0, so the array needs at least one element or the call throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setBitmap(final Bitmap bitmap) {
        switch (this.mode) {
            default: {
                this.bitmaps[0] = bitmap;
                return;
            }
            case 0: {
                this.bitmaps[0] = bitmap;
                return;
            }
            case 1: {
                this.bitmaps[0] = bitmap;
                return;
            }
        }
    }
}
