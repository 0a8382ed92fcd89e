package style;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Columns and spacing of the album grids: two columns upright, four on their side.
 */
public class LayoutStyle {

    public int getColumnCount(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
    }

    /** The gap between cells, in pixels. */
    public float getGridSpacing(Context context) {
        // 8 dp in pixels: 8 at density 1, 24 at density 3.
        return 8 * context.getResources().getDisplayMetrics().density;
    }
}
