// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): the served class logs through
// ML Kit's telemetry, which needs MlKitContext, set up by ML Kit's own content provider that is not
// registered here. This one only carries the bitmap to the segmentation stand-in.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Rotation is ignored here, unlike ML Kit.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) throw new NullPointerException("bitmap");
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
