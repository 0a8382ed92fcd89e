/*
 * Gives each subclass activity one CompositeDisposable for its Rx subscriptions, and disposes it
 * when the activity is destroyed.
 */
package zaltano.photomanager.securegallery.activities.base;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {

    final CompositeDisposable disposables = new CompositeDisposable();

    public void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
    }
}
