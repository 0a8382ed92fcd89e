/*
 * Routes a dialog button click to one of two static handlers on Image_Activity, picked by the
 * action code given at construction: 0 goes to handleDeleteClick, and any other value goes to
 * onCancelDelete.
 */
package zaltano.photomanager.securegallery.location.activity;

import android.content.DialogInterface;

public final class DialogClickListener
        implements DialogInterface.OnClickListener {

    public final int action;

    public final Image_Activity activity;


    public DialogClickListener(Image_Activity activity, int action) {

        this.action = action;

        this.activity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The dialog and the pressed button index are passed through unchanged to whichever
        // handler is chosen.
        switch (action) {
            case 0:
                Image_Activity.handleDeleteClick(this.activity, dialog, which);
                return;
            default:
                Image_Activity.onCancelDelete(this.activity, dialog, which);
                return;
        }

    }

}
