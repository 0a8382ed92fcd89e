// Stand-in for android-gpuimage-plus (org.wysaid, "CGE"): not served, and its GL/native filter engine
// cannot run under Robolectric. This class keeps the image-load callback the app registers; the
// filters themselves run on plain bitmap pixels in CGEImageHandler.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    /** Supplies the images a filter config names (for "@blend", an asset path). */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /** Asks the registered callback for an image; null when none is registered or it has none. */
    static Bitmap loadImage(String name) {
        LoadImageCallback callback = loadImageCallback;
        return callback == null ? null : callback.loadImage(name, callbackArg);
    }

    /** Tells the callback the engine is done with an image it supplied. */
    static void loadImageOK(Bitmap bitmap) {
        LoadImageCallback callback = loadImageCallback;
        if (callback != null && bitmap != null) callback.loadImageOK(bitmap, callbackArg);
    }
}
