/*
 * Runs one of two static Image_Activity methods with the dialog captured at construction: action 0
 * runs deleteSelectedFiles, and any other action runs onDeleteFinished.
 */
package zaltano.photomanager.securegallery.location.activity;

import android.content.DialogInterface;

public final class DialogRunnable implements Runnable {

    public final int action;

    public final Image_Activity activity;

    public final DialogInterface dialog;


    public DialogRunnable(Image_Activity activity, DialogInterface dialog, int action) {

        this.action = action;

        this.activity = activity;

        this.dialog = dialog;

    }

    @Override
    public final void run() {

        // The action is fixed when the runnable is built, so an instance does the same work each
        // time it runs.
        switch (action) {
            case 0:
                Image_Activity.deleteSelectedFiles(this.activity, this.dialog);
                return;
            default:
                Image_Activity.onDeleteFinished(this.activity, this.dialog);
                return;
        }

    }

}
