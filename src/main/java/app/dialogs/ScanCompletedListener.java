/*
 * Lets one MediaScannerConnection callback class serve two receivers, chosen by the int given at
 * construction.
 */
package app.dialogs;

import android.media.MediaScannerConnection;
import android.net.Uri;

import zaltano.photomanager.securegallery.location.activity.Image_Activity;

import app.editor.async.PuzzleTask;

/**
 * Scan callback dispatched by mode: 0 notifies FileDialogs, 1 notifies Image_Activity, and any
 * other value does nothing more.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;

    public ScanCompletedListener(int i) {
        this.mode = i;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        switch (mode) {
            case 0:
                FileDialogs.notifyMediaScanned(uri, str);
                return;
            case 1:
                Image_Activity.onScanCompleted(uri, str);
                return;
            default:
                return;
        }

    }
}
