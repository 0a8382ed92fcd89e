/*
 * Sends a click to FeedbackActivity's static handlers along with the held activity and the clicked
 * view. Index 0 goes back, and any other index runs the feedback button handler.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {

  public final int caseIndex;
  public final FeedbackActivity target;

  public FeedbackClickListener(FeedbackActivity activity, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (this.caseIndex) {
      case 0:
        FeedbackActivity.onBackClick(target, v);
        return;
      default:
        FeedbackActivity.onFeedbackButtonClick(target, v);
    }
  }
}
