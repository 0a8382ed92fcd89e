/*
 * Forwards a view click to one of four static ItemActivityTimeline handlers, passing the stored
 * activity and the view. The index fixed in the constructor picks back, rotate or move to private.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class ItemTimelineClickListener implements View.OnClickListener {

  public final int caseIndex;
  public final ItemActivityTimeline target;

  public ItemTimelineClickListener(ItemActivityTimeline timeline, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = timeline;
  }

  @Override
  public final void onClick(View v) {
    switch (caseIndex) {
      case 0:
        ItemActivityTimeline.onBackClicked(target, v);
        return;
      case 1:
        ItemActivityTimeline.onRotateClicked(target, v);
        return;
      case 2:
        ItemActivityTimeline.onMoveToPrivateClicked(target, v);
        return;
      // Any index other than 0, 1 or 2 opens the collage handler.
      default:
        ItemActivityTimeline.onCollageClicked(target, v);
    }
  }
}
