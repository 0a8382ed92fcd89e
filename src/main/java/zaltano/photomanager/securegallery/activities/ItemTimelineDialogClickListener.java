/*
 * Confirms a rename from a dialog button by passing the activity, the EditText, the dialog and the
 * button to a static ItemActivityTimeline handler. Index 0 uses the sheet variant of the confirm,
 * and any other index uses the plain rename.
 */
package zaltano.photomanager.securegallery.activities;

import android.content.DialogInterface;
import android.widget.EditText;

public final class ItemTimelineDialogClickListener implements DialogInterface.OnClickListener {

  public final int caseIndex;

  public final ItemActivityTimeline target;

  /**
   * The EditText itself is kept rather than its text, so the handler gets the field as it stands
   * when the button is pressed.
   */
  public final EditText input;

  public ItemTimelineDialogClickListener(ItemActivityTimeline timeline, EditText editText, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = timeline;
    this.input = editText;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (caseIndex == 0) {
      ItemActivityTimeline.confirmRenameFromSheet(target, input, dialog, which);
    } else {
      ItemActivityTimeline.confirmRename(target, input, dialog, which);
    }
  }
}
