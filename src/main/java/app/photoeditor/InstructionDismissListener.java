/*
 * Handles the done button of the first-use instruction dialogs opened by EditorClickListener. It
 * dismisses the dialog and stores false under the flag for its mode, so that tool's dialog is not
 * shown again. Mode 0 writes first_face, 1 writes first_waise, 2 writes first_boob, and any other
 * mode writes first_hip.
 */
package app.photoeditor;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class InstructionDismissListener implements View.OnClickListener
{
    public final int mode;
    public final BeautyDialogFragment fragment;
    public final AlertDialog dialog;
    
    public InstructionDismissListener(final BeautyDialogFragment fragment, final AlertDialog dialog, final int n) {
        super();
        this.mode = n;
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        final BeautyDialogFragment fragment = this.fragment;
        final AlertDialog dialog = this.dialog;
        switch (this.mode) {
            // The default branch covers mode 3, as passed for wrapHip, and any other value that is
            // not 0, 1 or 2.
            default: {
                fragment.getClass();
                dialog.dismiss();
                // apply() changes the in-memory value at once and writes to disk later, so a tap
                // on the same tool right afterwards already reads false.
                final SharedPreferences.Editor edit = fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
                edit.putBoolean("first_hip", false);
                edit.apply();
                return;
            }
            case 0: {
                fragment.getClass();
                dialog.dismiss();
                final SharedPreferences.Editor edit2 = fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
                edit2.putBoolean("first_face", false);
                edit2.apply();
                return;
            }
            case 1: {
                fragment.getClass();
                dialog.dismiss();
                final SharedPreferences.Editor edit3 = fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
                edit3.putBoolean("first_waise", false);
                edit3.apply();
                return;
            }
            case 2: {
                fragment.getClass();
                dialog.dismiss();
                final SharedPreferences.Editor edit4 = fragment.requireContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
                edit4.putBoolean("first_boob", false);
                edit4.apply();
                return;
            }
        }
    }
}
