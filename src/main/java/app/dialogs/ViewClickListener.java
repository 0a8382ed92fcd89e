/*
 * Click listener whose four stored objects are read differently by mode: mode 0 treats them as a
 * dialog, context, list and AlbumListAdapter for moveAlbumItemsClick, and any other mode as a
 * spinner, image view, edit text and frame layout for SpinnerClickHandler.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;

import albumlist.AlbumListAdapter;
import zaltano.photomanager.securegallery.SpinnerClickHandler;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Typed as KeyEvent.Callback because both Dialog and View implement it, so one field can hold
     * the mode 0 dialog or the Spinner used by other modes.
     */
    public final KeyEvent.Callback callback;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int mode;

    public ViewClickListener(KeyEvent.Callback callback, Object arg1, Object arg2, Object arg3, int i) {
        this.mode = i;
        this.callback = callback;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0:
                FileDialogs.moveAlbumItemsClick((Dialog) callback, (Context) arg1, (ArrayList) arg2,
                        (AlbumListAdapter) arg3, view);
                return;
            default:
                // The casts throw ClassCastException if the objects passed to the constructor do
                // not match the mode chosen.
                FrameLayout frameLayout = ((FrameLayout) arg3);

                SpinnerClickHandler.onSpinnerViewClick((Spinner) callback, (ImageView) arg1, (EditText) arg2, frameLayout, view);
        }
    }
}
