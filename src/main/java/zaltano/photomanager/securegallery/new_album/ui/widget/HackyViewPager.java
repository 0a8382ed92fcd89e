/*
 * ViewPager whose paging can be switched off with setLocked, and which swallows
 * IllegalArgumentException from touch interception. While locked, both touch methods return false,
 * so the pager neither intercepts nor handles gestures and they stay with the page.
 */
package zaltano.photomanager.securegallery.new_album.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can be locked on its page, and that ignores the touch errors zoomable pages
 * cause in ViewPager.
 */
public class HackyViewPager extends ViewPager {
    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, no event is intercepted and child views keep the gesture.
        if (locked) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failed event counts as not intercepted, so the gesture goes on without a crash.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits, so a locked pager never passes the event to ViewPager.
        return !locked && super.onTouchEvent(ev);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
