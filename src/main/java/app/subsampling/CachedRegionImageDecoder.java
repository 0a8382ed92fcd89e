/*
 * Reads regions from a JPEG copy of the source instead of from the source itself. init decodes the
 * whole URI into one bitmap, writes it at quality 90 to a file in the app cache directory, and
 * initialises an inner BitmapRegionImageDecoder on that file, returning its size. decodeRegion and
 * isReady forward to the inner decoder, and recycle releases it and deletes the copy.
 */
package app.subsampling;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;

import java.io.File;
import java.io.FileOutputStream;

public class CachedRegionImageDecoder implements ImageRegionDecoder {

    private static final int JPEG_QUALITY = 90;

    private ImageRegionDecoder decoder;
    private File cacheFile;

    @Override
    public @NonNull Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize) {
        return decoder.decodeRegion(sRect, sampleSize);
    }

    @Override
    public @NonNull Point init(Context context, @NonNull Uri uri) throws Exception {
        ContentResolver resolver = context.getContentResolver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;

        // Re-encode the source as a JPEG in the cache dir and decode regions from that copy.
        Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri));
        // The file name is the decimal hashCode of the URI string, so equal URI strings map to the
        // same cache file, which init overwrites.
        String md5 = String.valueOf(uri.toString().hashCode());
        cacheFile = new File(context.getCacheDir(), md5);
        FileOutputStream out = new FileOutputStream(cacheFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);

        // The inner decoder opens the copy through a file URI, so later region reads never touch
        // the original content URI.
        decoder = new BitmapRegionImageDecoder();
        return decoder.init(context, Uri.fromFile(cacheFile));
    }

    @Override
    public boolean isReady() {
        // Must follow init, because decoder is assigned there.
        return decoder.isReady();
    }

    @Override
    public void recycle() {
        decoder.recycle();
        // The cache copy is removed only here, after the inner decoder has been released.
        cacheFile.delete();
    }

}
