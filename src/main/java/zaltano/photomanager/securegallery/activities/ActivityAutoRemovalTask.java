package zaltano.photomanager.securegallery.activities;

/**
 * One Runnable type serves several ActivityAutoRemoval actions, chosen by caseIndex. Any index
 * above 1 also shows the retry message.
 */
public final class ActivityAutoRemovalTask implements Runnable {

    public final int caseIndex;
    public final ActivityAutoRemoval removal;

    public ActivityAutoRemovalTask(ActivityAutoRemoval removal, int caseIndex) {
        this.caseIndex = caseIndex;
        this.removal = removal;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                removal.launchAutoBgRemove(removal);
                return;
            case 1:
                removal.showRetryMessage();
                return;
            default:
                removal.showRetryMessage();
                return;
        }
    }
}
