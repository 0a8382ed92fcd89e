/*
 * Wraps one of three VideoPlayerActivity actions in a Runnable, chosen by the type code, so one
 * class can be scheduled as any of three tasks: hiding the controls, showing them or updating
 * progress.
 */
package zaltano.photomanager.securegallery.activities;

public final class VideoPlayerRunnable implements Runnable {
    public final int type;
    public final VideoPlayerActivity activity;

    public VideoPlayerRunnable(VideoPlayerActivity videoPlayerActivity, int i) {
        this.type = i;
        this.activity = videoPlayerActivity;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                VideoPlayerActivity.hideControls(this.activity);
                return;
            case 1:
                VideoPlayerActivity.showControls(this.activity);
                return;
            default:
                VideoPlayerActivity.updateProgress(this.activity);
                return;
        }
    }
}
