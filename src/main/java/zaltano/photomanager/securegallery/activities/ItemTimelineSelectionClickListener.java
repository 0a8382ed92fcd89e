/*
 * Handles a click on an option in a themed bottom sheet by passing the activity, the sheet itself
 * and the clicked view to ItemActivityTimeline. Holding the sheet means the handler receives the
 * dialog the option belongs to. Index 0 is move to folder, 1 is copy to, and anything else is move
 * to album.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

import app.bottomsheet.ThemedBottomSheetDialog;

public final class ItemTimelineSelectionClickListener implements View.OnClickListener {

  public final int caseIndex;
  public final ItemActivityTimeline target;
  public final ThemedBottomSheetDialog selection;

  public ItemTimelineSelectionClickListener(ItemActivityTimeline timeline, ThemedBottomSheetDialog sheet, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = timeline;
    this.selection = sheet;
  }

  @Override
  public final void onClick(View v) {
    switch (caseIndex) {
      case 0:
        ItemActivityTimeline.onMoveToFolderClicked(target, selection, v);
        return;
      case 1:
        ItemActivityTimeline.onCopyToClicked(target, selection, v);
        return;
      default:
        ItemActivityTimeline.onMoveToAlbumClicked(target, selection, v);
    }
  }
}
