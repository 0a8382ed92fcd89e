/*
 * Maps a click on a settings row to one of eight static SettingsActivity handlers, passing the
 * activity and the view: 0 feedback, 1 theme, 2 collage, 3 location, 4 vault, 5 rate, 6 share.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {

  public final int caseIndex;
  public final SettingsActivity target;

  public SettingsClickListener(SettingsActivity activity, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (caseIndex) {
      case 0:
        SettingsActivity.onFeedbackClick(target, v);
        return;
      case 1:
        SettingsActivity.onThemeClick(target, v);
        return;
      case 2:
        SettingsActivity.onCollageClick(target, v);
        return;
      case 3:
        SettingsActivity.onLocationClick(target, v);
        return;
      case 4:
        SettingsActivity.onVaultClick(target, v);
        return;
      case 5:
        SettingsActivity.onRateClick(target, v);
        return;
      case 6:
        SettingsActivity.onShareClick(target, v);
        return;
      // Every other index, including negatives, lands on the privacy policy handler.
      default:
        SettingsActivity.onPrivacyPolicyClick(target, v);
    }
  }
}
