/*
 * Routes a dialog button press to a static handler on one of several activities, chosen by the
 * request code given at construction. The listener keeps no activity reference, so each handler
 * gets only the dialog and the pressed button index. Codes 0 to 6 each map to exactly one handler.
 */
package zaltano.photomanager.securegallery.activities;

import android.content.DialogInterface;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity;

public final class DialogDispatchClickListener implements DialogInterface.OnClickListener {

    public final int requestCode;

    public DialogDispatchClickListener(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.requestCode) {
            case 0: { // Case 0

                ItemActivityTimeline.dismissSheetDialog(dialog, which);

                break;
            }
            case 1: { // Case 1

                ItemActivityTimeline.dismissDialogClick(dialog, which);

                break;
            }
            case 2: { // Case 2

                ItemRecycleBinActivity.onDeleteCancelled(dialog, which);

                break;
            }
            case 3: { // Case 3

                ItemRecycleBinActivity.onRestoreCancelled(dialog, which);

                break;
            }
            case 4: { // Case 4

                TrashMediaActivity.onRestoreCancelled(dialog, which);

                break;
            }
            case 5: { // Case 5

                TrashMediaActivity.onDeleteCancelled(dialog, which);

                break;
            }
            case 6: { // Case 6

                AlbumActivity.onDialogCancelled(dialog, which);

                break;
            }
            // Any code outside 0 to 6 lands here, including negatives; this branch closes the
            // dialog itself instead of delegating to a handler.
            default: { // Case 7
                PuzzleViewActivity instance = PuzzleViewActivity.instance;

                dialog.dismiss();

                return;
            }
        }
    }
}
