/*
 * Runnable that starts a bulk timeline job, handing the item list, context, selected items,
 * TimelineAdapter and progress dialog to a FileDialogs worker chosen by mode.
 */
package app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import zaltano.photomanager.securegallery.timeline.TimelineAdapter;

public final class ListRunnable implements Runnable {
    public final Context context;
    public final ArrayList selectedItems;
    public final TimelineAdapter adapter;
    public final ProgressDialog progressDialog;
    public final List items;
    public final int mode;

    /**
     * The parameter names mention videos, but the same fields serve the image modes too:
     * mVideoList becomes items and selectedVideosList becomes selectedItems.
     */
    public ListRunnable(List mVideoList, Context context, ArrayList selectedVideosList, TimelineAdapter recyclerViewAdapter, ProgressDialog progressDialog, int i) {
        this.mode = i;
        this.items = mVideoList;
        this.context = context;
        this.selectedItems = selectedVideosList;
        this.adapter = recyclerViewAdapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Mode 0 deletes images and 1 runs the image move loop; any other value deletes videos, so
        // a job meant for images must use 0 or 1.
        switch (mode) {
            case 0:
                var progressDialog = this.progressDialog;
                FileDialogs.deleteImagesInBackground(items, context, selectedItems, adapter, progressDialog);
                return;
            case 1:
                progressDialog = this.progressDialog;
                FileDialogs.runMoveImagesLoop(items, context, selectedItems, adapter, progressDialog);
                return;
            default:
                progressDialog = this.progressDialog;
                FileDialogs.deleteVideosInBackground(items, context, selectedItems, adapter, progressDialog);
                return;
        }
    }
}
