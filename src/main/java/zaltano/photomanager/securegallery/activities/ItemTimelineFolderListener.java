/*
 * Receives the folder path the user picked and hands it, with the activity, to a move or copy
 * handler chosen by the index. Index 0 moves from the sheet, 1 copies, and any other value moves
 * through the click path.
 */
package zaltano.photomanager.securegallery.activities;

import zaltano.photomanager.securegallery.FolderSelectedListener;

public final class ItemTimelineFolderListener implements FolderSelectedListener {

  public final int caseIndex;

  public final ItemActivityTimeline target;

  public ItemTimelineFolderListener(ItemActivityTimeline timeline, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = timeline;
  }

  @Override
  public final void folderSelected(String folderPath) {
    switch (caseIndex) {
      case 0:
        ItemActivityTimeline.moveMediaFromSheet(target, folderPath);
        return;
      case 1:
        ItemActivityTimeline.copyMediaFromClick(target, folderPath);
        return;
      default:
        ItemActivityTimeline.moveMediaFromClick(target, folderPath);
    }
  }
}
