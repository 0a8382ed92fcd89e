package zaltano.photomanager.securegallery.new_album.util;

import android.app.Activity;
import android.view.MotionEvent;

import zaltano.photomanager.securegallery.fragments.TapListener;

/**
 * Passes taps on a viewer page to the viewer screen.
 */
public class TouchEventHandler {

    /** A finger lifted on the page counts as a tap for an activity that listens for taps. */
    public static void handleEvent(Activity activity, MotionEvent event) {
        // Any ACTION_UP counts, including the end of a drag. Activities that are not TapListeners
        // get nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && activity instanceof TapListener) {
            ((TapListener) activity).onViewTapped();
        }
    }
}
