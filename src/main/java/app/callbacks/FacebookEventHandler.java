package app.callbacks;

import android.content.Intent;

import app.editor.async.EditImageTask;
import zaltano.DemoCollage.photoeditor.activities.SaveAndShareActivity;
import zaltano.photomanager.securegallery.util.RewardAdListener;

/**
 * Goes on once the rewarded ad before a save is over (shown, dismissed or not available): kind 23
 * opens the save and share screen on the saved photo.
 */
public final class FacebookEventHandler implements RewardAdListener {
    public final int kind;
    public final Object owner;
    public final String path;

    public FacebookEventHandler(int kind, Object owner, String path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void showRewardAd() {
        // Every kind but 23 returns here and does nothing.
        if (kind != 23) return;
        // For kind 23, owner must be an EditImageTask, or this cast throws ClassCastException.
        EditImageTask task = (EditImageTask) owner;
        Intent intent = new Intent(task.activity, SaveAndShareActivity.class);
        intent.putExtra("path", path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        task.activity.startActivity(intent);
    }
}
