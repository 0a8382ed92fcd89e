package shared;

import android.graphics.Bitmap;

/**
 * Hands the sticker picked in the sticker grid to the screen that places it.
 */
public final class BitmapHolder {
    /**
     * A single static slot: a later pick replaces one not yet read.
     */
    public static Bitmap bitmap;

    private BitmapHolder() {
    }
}
