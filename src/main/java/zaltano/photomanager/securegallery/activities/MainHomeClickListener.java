/*
 * Dispatches toolbar and edit-mode clicks to static MainHomeActivity handlers, each given the
 * stored activity and the clicked view. Indexes 0 to 3 map to navigation, edit cancel, settings
 * from edit mode and settings from the default toolbar; any other value completes the update.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class MainHomeClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final MainHomeActivity target;

    public MainHomeClickListener(MainHomeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                MainHomeActivity.onToolbarNavigationClick(target, v);
                return;
            case 1:
                MainHomeActivity.onEditModeCancelClick(target, v);
                return;
            // Cases 2 and 3 both lead to settings, but through separate handlers for the edit-mode
            // and default toolbars.
            case 2:
                MainHomeActivity.openSettingsFromEditMode(target, v);
                return;
            case 3:
                MainHomeActivity.openSettingsFromDefaultToolbar(target, v);
                return;
            default:
                MainHomeActivity.onCompleteUpdateClick(target, v);
        }
    }
}
