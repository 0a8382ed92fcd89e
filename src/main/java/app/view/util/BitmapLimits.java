package app.view.util;

/**
 * The largest side a photo is decoded at for the collage.
 */
public final class BitmapLimits {
    private BitmapLimits() {
    }

    public static int maxDimension() {
        // In pixels. Decoded memory grows with the square of this value.
        return 1280;
    }
}
