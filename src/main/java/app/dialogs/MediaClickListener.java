/*
 * Click listener for actions on a single Media item: it holds the item, the context, a list, the
 * MediaPagerAdapter and a dialog, and on click forwards them with the clicked view to a
 * FileDialogs handler picked by mode.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.adapters.MediaPagerAdapter;

public final class MediaClickListener implements View.OnClickListener {
    public final Media media;
    public final Context context;
    public final ArrayList items;
    public final MediaPagerAdapter mediaAdapter;
    public final Dialog dialog;
    public final int mode;

    /**
     * delMediaList is stored as items and fullViewAdapter as mediaAdapter; all three modes pass
     * them in the same argument order.
     */
    public MediaClickListener(Media media, Context context, ArrayList delMediaList, MediaPagerAdapter fullViewAdapter, Dialog dialog, int mode) {
        this.mode = mode;
        this.media = media;
        this.context = context;
        this.items = delMediaList;
        this.mediaAdapter = fullViewAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 deletes the image and 1 moves the image; every other value moves a video.
        switch (mode) {
            case 0:
                var alertDialog = this.dialog;
                FileDialogs.deleteImageSingleClick(media, context, items, mediaAdapter, alertDialog, view);
                return;
            case 1:
                alertDialog = this.dialog;
                FileDialogs.moveImageSingleClick(media, context, items, mediaAdapter, alertDialog, view);
                return;
            default:
                alertDialog = this.dialog;
                FileDialogs.moveVideoSingleClick(media, context, items, mediaAdapter, alertDialog, view);
                return;
        }
    }
}
