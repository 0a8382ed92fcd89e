/*
 * Decodes rectangular regions of an image opened through a content URI, using the platform
 * BitmapRegionDecoder. init must run first: it opens the stream, builds shared decode options with
 * a colour config taken from app settings, and returns the full image size. decodeRegion then
 * reuses those options under a lock, and recycle releases the decoder.
 */
package app.subsampling;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;

import common.AppSettings;

public class BitmapRegionImageDecoder implements ImageRegionDecoder {

    /**
     * Null until init runs; isReady reports false while it is null or once it has been recycled.
     */
    private BitmapRegionDecoder decoder;
    private final Object decoderLock = new Object();
    /**
     * Created in init and changed by every decodeRegion call, so it is shared state covered by
     * decoderLock.
     */
    private BitmapFactory.Options options;

    @Override
    public @NonNull Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize) {
        // The lock spans both the write of inSampleSize and the decode. Without it, two concurrent
        // requests could decode with each other's sample size.
        synchronized (decoderLock) {
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decoder.decodeRegion(sRect, options);
            if (bitmap == null) {
                // A null result from the platform becomes an exception, so callers never receive
                // null despite the NonNull return.
                throw new RuntimeException("Region decoder returned null bitmap - image format may not be supported");
            } else {
                return bitmap;
            }
        }
    }

    @Override
    public @NonNull Point init(Context context, @NonNull Uri uri) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        decoder = BitmapRegionDecoder.newInstance(contentResolver.openInputStream(uri), false);

        options = new BitmapFactory.Options();
        boolean mIs8bit = AppSettings.getInstance(context).use8BitColor();
        // A true setting selects ARGB_8888 at 4 bytes per pixel, and false selects RGB_565 at 2
        // bytes per pixel.
        options.inPreferredConfig = mIs8bit ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        return new Point(decoder.getWidth(), decoder.getHeight());
    }

    @Override
    public boolean isReady() {
        return decoder != null && !decoder.isRecycled();
    }

    @Override
    public void recycle() {
        // Requires a prior init, because decoder is only assigned there.
        decoder.recycle();
    }

}
