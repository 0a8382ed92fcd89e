/*
 * Applies a choice from the theme dialog. Each option's listener carries the dialog binding, the
 * dialog itself and the activity, and it passes all three with the clicked view to the matching
 * static handler. Index 0 selects the system default, 1 selects light mode, and anything else
 * selects dark mode.
 */
package zaltano.photomanager.securegallery.activities;

import android.app.Dialog;
import android.view.View;

import app.binding.ThemeDialogBinding;

public final class SettingsDialogClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final ThemeDialogBinding feedback;
    public final Dialog dialog;
    public final SettingsActivity target;

    public SettingsDialogClickListener(ThemeDialogBinding feedback, Dialog dialog, SettingsActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.feedback = feedback;
        this.dialog = dialog;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                SettingsActivity.onSystemDefaultThemeSelected(feedback, dialog, target, v);
                return;
            case 1:
                SettingsActivity.onLightModeSelected(feedback, dialog, target, v);
                return;
            default:
                SettingsActivity.onDarkModeSelected(feedback, dialog, target, v);
        }
    }
}
