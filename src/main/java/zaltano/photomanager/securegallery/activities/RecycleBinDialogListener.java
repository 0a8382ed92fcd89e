/*
 * Confirms a delete or restore of one Media item from a dialog. The action is set by which
 * constructor runs, not by an index argument: (activity, media) selects restore and (media,
 * activity) selects delete. Swapping the argument order therefore switches the action performed on
 * the item.
 */
package zaltano.photomanager.securegallery.activities;

import android.content.DialogInterface;

import zaltano.photomanager.securegallery.data.Media;

public final class RecycleBinDialogListener implements DialogInterface.OnClickListener {

  public final int caseIndex;
  public final ItemRecycleBinActivity target;

  public final Media media;

  public RecycleBinDialogListener(ItemRecycleBinActivity activity, Media media) {
    this.caseIndex = 1;
    this.target = activity;
    this.media = media;
  }

  public RecycleBinDialogListener(Media media, ItemRecycleBinActivity activity) {
    this.caseIndex = 0;
    this.media = media;
    this.target = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (caseIndex == 0) {
      ItemRecycleBinActivity.onDeleteConfirmed(target, media, dialog, which);
    } else {
      ItemRecycleBinActivity.onRestoreConfirmed(target, media, dialog, which);
    }
  }
}
