/*
 * Click listener for the timeline confirm buttons: it holds the dialog, context, full item list,
 * selected items and TimelineAdapter, and on click passes them with the clicked view to one
 * FileDialogs action chosen by mode.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zaltano.photomanager.securegallery.timeline.TimelineAdapter;

public final class DialogClickListener implements View.OnClickListener {
    public final List items;
    public final Dialog dialog;
    public final Context context;
    public final ArrayList selectedItems;
    public final TimelineAdapter adapter;
    public final int mode;

    public DialogClickListener(Dialog dialog, Context context, List items, ArrayList selectedItems, TimelineAdapter adapter, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 moves videos, 1 deletes videos and 2 confirms image deletion; every other value,
        // not only 3, skips the switch and reaches moveImagesClick below.
        switch (mode) {
            case 0:
                FileDialogs.moveVideosClick(dialog, context, items, selectedItems, adapter, view);
                return;
            case 1:
                FileDialogs.deleteVideosClick(dialog, context, items, selectedItems, adapter, view);
                return;
            case 2:
                FileDialogs.confirmDeleteImagesClick(dialog, context, items, selectedItems, adapter, view);
                return;
        }

        FileDialogs.moveImagesClick(dialog, context, items, selectedItems, adapter, view);
    }
}
