/*
 * Handles the dismiss button of a first-use hint dialog. It writes false into the
 * PHOTO_EDITOR_PRO_2019 preferences for the hint just shown, then dismisses alertDialog. Mode 0
 * clears the draw flag, and any other mode clears the shape flag. isSplash picks the splash or
 * blur variant of the key. SplashModeClickListener reads these flags with a default of true, so
 * writing false keeps the hint from showing again.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FirstUseDismissListener implements View.OnClickListener {
	public final int mode;
	public final ResultDialog dialog;
	public final AlertDialog alertDialog;

	public FirstUseDismissListener(ResultDialog resultDialog, AlertDialog alertDialog, int mode) {
		this.mode = mode;
		this.dialog = resultDialog;
		this.alertDialog = alertDialog;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.mode) {
			case 0:
				ResultDialog resultDialog = this.dialog;
				if (resultDialog.isSplash) {
					// apply commits the change to disk asynchronously, so the dismiss below does
					// not wait for the write.
					SharedPreferences.Editor edit = resultDialog.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
					edit.putBoolean("first_draw_splash", false);
					edit.apply();
				} else {
					SharedPreferences.Editor edit2 = resultDialog.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
					edit2.putBoolean("first_draw_blur", false);
					edit2.apply();
				}
				this.alertDialog.dismiss();
				break;
			// Every mode other than 0 is treated as the shape hint.
			default:
				ResultDialog resultDialog2 = this.dialog;
				if (resultDialog2.isSplash) {
					Context context = resultDialog2.getContext();
					// With no context the flag stays unwritten, but the dialog is still dismissed.
					if (context != null) {
						SharedPreferences.Editor edit3 = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
						edit3.putBoolean("first_shape_splash", false);
						edit3.apply();
					}
				} else {
					SharedPreferences.Editor edit4 = resultDialog2.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
					edit4.putBoolean("first_shape_blur", false);
					edit4.apply();
				}
				this.alertDialog.dismiss();
				break;
		}
	}
}
