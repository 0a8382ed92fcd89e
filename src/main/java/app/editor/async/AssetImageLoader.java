/*
 * Lets the native image library load pictures from the app's assets. loadImage opens the given
 * path through the activity's asset manager and decodes it, and returns null when the asset cannot
 * be opened. loadImageOK recycles the bitmap once the library reports the load is done.
 */
package app.editor.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.wysaid.nativePort.CGENativeLibrary;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;

public final class AssetImageLoader implements CGENativeLibrary.LoadImageCallback {
    public final PuzzleViewActivity activity;

    public AssetImageLoader(PuzzleViewActivity ui) {
        this.activity = ui;
    }

    @Override
    public final Bitmap loadImage(String str, Object obj) {
        try {
            return BitmapFactory.decodeStream(activity.getAssets().open(str));
        } catch (IOException unused) {
            return null;
        }
    }

    @Override
    public final void loadImageOK(Bitmap bitmap, Object obj) {
        // After recycle the bitmap's pixels are freed, so nothing may draw or read it afterwards.
        bitmap.recycle();
    }
}
