/*
 * Routes clicks on the videos screen to one of two static VideosActivity handlers picked by the
 * type code: 0 cancels edit mode, and every other value runs the default toolbar's navigation
 * action.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class VideosClickListener implements View.OnClickListener {
    public final int type;
    public final VideosActivity activity;

    public VideosClickListener(VideosActivity videosActivity, int i) {
        this.type = i;
        this.activity = videosActivity;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VideosActivity.onEditModeCancelClick(this.activity, view);
                return;
            default:
                VideosActivity.onDefaultToolbarNavigate(this.activity, view);
                return;
        }
    }
}
