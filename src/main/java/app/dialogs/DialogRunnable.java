/*
 * Runnable that completes a timeline operation with the progress dialog, context and
 * TimelineAdapter it holds: mode 0 calls finishMoveImages, and any other mode calls
 * finishDeleteVideos.
 */
package app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import zaltano.photomanager.securegallery.timeline.TimelineAdapter;

public final class DialogRunnable implements Runnable {
    public final TimelineAdapter adapter;
    public final ProgressDialog progressDialog;
    public final Context context;
    public final int mode;

    /**
     * The third argument is stored as adapter and passed unchanged to whichever finish method
     * runs.
     */
    public DialogRunnable(ProgressDialog progressDialog, Context context, TimelineAdapter recyclerViewAdapter, int i) {
        this.mode = i;
        this.progressDialog = progressDialog;
        this.context = context;
        this.adapter = recyclerViewAdapter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                var adapter = this.adapter;
                FileDialogs.finishMoveImages(progressDialog, context, adapter);
                return;
            default:
                adapter = this.adapter;
                FileDialogs.finishDeleteVideos(progressDialog, context, adapter);
                return;
        }
    }
}
