package zaltano.photomanager.securegallery.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.progress.ProgressCallback;

/**
 * Deletes media files for good.
 */
public class MediaDeleter {

    /**
     * Deletes the files on a worker thread. The callback hears of each deleted file and then of the
     * end, on the main thread.
     */
    public static void deleteMedia(Context context, ArrayList<Media> media, FragmentManager fragmentManager, ProgressCallback<Media> callback) {
        Context appContext = context.getApplicationContext();
        // Copied, so changes to the caller's list don't touch the loop.
        ArrayList<Media> toDelete = new ArrayList<>(media);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (Media item : toDelete) {
                // A file that fails to delete gets no onProgress call, but onCompleted still
                // comes.
                if (item.getFile().delete()) {
                    // The scan lets the media store drop the deleted path.
                    MediaScannerConnection.scanFile(appContext, new String[]{item.getPath()}, null, null);
                    main.post(() -> callback.onProgress(item));
                }
            }
            main.post(callback::onCompleted);
        }).start();
    }
}
