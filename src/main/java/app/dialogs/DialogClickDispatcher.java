/*
 * Cancel and dismiss listener for the file dialogs: it keeps a dialog, a context and a mode, and
 * on click passes them with the clicked view to the FileDialogs handler the mode selects. Modes 0
 * to 9 each map to one handler.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DialogClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final Context context;

    public DialogClickDispatcher(Dialog dialog, Context context, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        var dialog = this.dialog;
        var context = this.context;
        // Every case returns, so a value outside 0 to 9, such as 10 or -1, skips the switch and
        // reaches the call after it.
        switch (mode) {
            case 0:
                FileDialogs.dismissOnVideoMoveCancelClick(dialog, context, view);
                return;
            case 1:
                FileDialogs.dismissOnVideoMoveClick(dialog, context, view);
                return;
            case 2:
                FileDialogs.dismissOnImageMoveAlbumCancelClick(dialog, context, view);
                return;
            case 3:
                FileDialogs.dismissOnAlbumDeleteCancelClick(dialog, context, view);
                return;
            case 4:
                FileDialogs.dismissOnImageMoveClick(dialog, context, view);
                return;
            case 5:
                FileDialogs.dismissOnAlbumVideoMoveCancelClick(dialog, context, view);
                return;
            case 6:
                FileDialogs.dismissOnVideoDeleteCancelClick(dialog, context, view);
                return;
            case 7:
                FileDialogs.dismissOnImageDeleteCancelClick(dialog, context, view);
                return;
            case 8:
                FileDialogs.dismissOnMoveCancelClick(dialog, context, view);
                return;
            case 9:
                // Mode 9 calls dismissOnImageDeleteCancelClick2, a different method from mode 7's,
                // so the two numbers are not aliases.
                FileDialogs.dismissOnImageDeleteCancelClick2(dialog, context, view);
                return;
        }

        // Fallback for any unmatched mode: dismisses through MovetoPrivateDialogAlbumItemsCancel.
        FileDialogs.MovetoPrivateDialogAlbumItemsCancel(dialog, context, view);
    }
}
