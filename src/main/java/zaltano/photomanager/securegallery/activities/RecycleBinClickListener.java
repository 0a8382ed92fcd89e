/*
 * Routes recycle bin clicks to ItemRecycleBinActivity with the activity and the view. Index 0 goes
 * back and 1 restores. Every other value, including an out-of-range one, falls to the delete
 * handler.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class RecycleBinClickListener implements View.OnClickListener {

  public final int caseIndex;

  public final ItemRecycleBinActivity target;

  public RecycleBinClickListener(ItemRecycleBinActivity activity, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = activity;
  }

  @Override
  public final void onClick(View v) {
    if (this.caseIndex == 0) {
      ItemRecycleBinActivity.onBackClicked(target, v);
    } else if (this.caseIndex == 1) {
      ItemRecycleBinActivity.onRestoreClicked(target, v);
    } else {
      ItemRecycleBinActivity.onDeleteClicked(target, v);
    }
  }
}
