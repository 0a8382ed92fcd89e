/*
 * A GridLayoutManager whose vertical scrolling can be switched off at run time.
 * canScrollVertically checks the flag first and then the parent's answer, so while the flag is off
 * the grid does not scroll vertically.
 */
package zaltano.photomanager.securegallery.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid whose vertical scrolling can be turned off.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
