/*
 * Watches the external images collection in MediaStore through the content resolver and forwards
 * changes to a single listener. Calling register with a context starts the watch, and unregister
 * stops it. The static selfChange flag mutes forwarding for every instance at once.
 */
package app.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

public class MediaObserver extends ContentObserver {
    private static final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static boolean selfChange = false;

    private ChangeListener listener;

    public MediaObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Routes to the two-argument form with a null URI, so listeners must accept null.
        this.onChange(selfChange, null);
    }

    public void register(Context context) {
        // Passing false means changes to descendant URIs of the collection don't trigger
        // callbacks.
        context.getContentResolver().registerContentObserver(uri, false, this);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void unregister(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The class-qualified name reads the static mute flag, not the same-named parameter. The
        // parameter value is what gets forwarded.
        if (!(this.listener == null || MediaObserver.selfChange)) {
            this.listener.onChange(selfChange, uri);
        }
    }
}
