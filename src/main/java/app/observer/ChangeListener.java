/*
 * Callback for content changes. The URI may be null when none was supplied.
 */
package app.observer;

import android.net.Uri;

public interface ChangeListener {
    public void onChange(boolean selfChange, Uri uri);
}
