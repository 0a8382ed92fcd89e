package zaltano.photomanager.securegallery.activities.base;

import androidx.appcompat.app.AppCompatActivity;

import vq.DisposableGroup;

/**
 * Subclasses add subscriptions to this group so they end with the activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    final DisposableGroup disposables = new DisposableGroup();

    public void onDestroy() {
        // Disposed before the super call so no subscription outlives the activity.
        this.disposables.dispose();
        super.onDestroy();
    }
}
