/*
 * Routes clicks on the video player to one of three static VideoPlayerActivity handlers, chosen by
 * the type code given at construction: back, play/pause or rotate.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class VideoPlayerClickListener implements View.OnClickListener {
    public final int type;
    public final VideoPlayerActivity activity;

    public VideoPlayerClickListener(VideoPlayerActivity videoPlayerActivity, int i) {
        this.type = i;
        this.activity = videoPlayerActivity;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VideoPlayerActivity.onBackClick(this.activity, view);
                return;
            case 1:
                VideoPlayerActivity.onPlayPauseClick(this.activity, view);
                return;
            // Any type other than 0 or 1, such as 2, selects rotate.
            default:
                VideoPlayerActivity.onRotateClick(this.activity, view);
                return;
        }
    }
}
