/*
 * Dispatches window-inset callbacks to a static handler chosen by the type code and returns that
 * handler's insets; types 0 and 1 serve two video player views, and any other type serves a
 * toolbar.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;

import zaltano.photomanager.securegallery.new_album.ui.SetWallpaperActivity;

public final class VideoPlayerInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int type;
    /**
     * Must be a VideoPlayerActivity for types 0 and 1 and a Toolbar otherwise, or the cast throws
     * ClassCastException once insets arrive.
     */
    public final Object target;

    public VideoPlayerInsetsListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.type) {
            case 0:
                return VideoPlayerActivity.applyRootInsets((VideoPlayerActivity) this.target, view, windowInsets);
            case 1:
                return VideoPlayerActivity.applyControlsInsets((VideoPlayerActivity) this.target, view, windowInsets);
            default:
                return SetWallpaperActivity.applyToolbarInsets((Toolbar) this.target, view, windowInsets);
        }
    }
}
