/*
 * Runs one of two MediaLoadTask steps on the owning task when it is posted or called: kind 0
 * schedules the delayed work, and any other kind launches the location task.
 */
package zaltano.photomanager.securegallery.location.activity;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final LocationActivity.MediaLoadTask owner;

    public DelayedRunnable(LocationActivity.MediaLoadTask mediaLoadTask, int kind) {
        this.kind = kind;
        this.owner = mediaLoadTask;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationActivity.MediaLoadTask.schedulePostDelayedWork(this.owner);
                return;
            default:
                LocationActivity.MediaLoadTask.launchLocationTask(this.owner);
                return;
        }
    }
}
