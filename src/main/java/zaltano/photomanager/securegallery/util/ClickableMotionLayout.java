/*
 * A MotionLayout that may take over touches only for move gestures. Down and up events pass
 * through to its children, so they can still handle taps.
 */
package zaltano.photomanager.securegallery.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;

public class ClickableMotionLayout extends MotionLayout
{
    public ClickableMotionLayout(@NonNull Context context) {
        super(context);
    }

    public ClickableMotionLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableMotionLayout(@NonNull Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Only move events may be intercepted, so clicks still reach the children
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // A down event returns false here, so MotionLayout never intercepts it; for a move event,
        // MotionLayout itself decides whether to take over the gesture.
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE && super.onInterceptTouchEvent(motionEvent);
    }
}
