/*
 * Sends a confirmed dialog choice to TrashMediaActivity with the stored activity, the dialog and
 * the button. Index 0 confirms a restore, and any other index confirms a delete.
 */
package zaltano.photomanager.securegallery.activities;

import android.content.DialogInterface;

public final class TrashDialogClickListener implements DialogInterface.OnClickListener {

  public final int caseIndex;
  public final TrashMediaActivity target;

  public TrashDialogClickListener(TrashMediaActivity activity, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (caseIndex == 0) {
      TrashMediaActivity.onRestoreConfirmed(target, dialog, which);
    } else {
      TrashMediaActivity.onDeleteConfirmed(target, dialog, which);
    }
  }
}
