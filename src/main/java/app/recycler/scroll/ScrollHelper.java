/*
 * Computes RecyclerView scrollbar extent, offset and range from the first and last laid-out child
 * views. The result is counted in whole items, or, when smoothBars is set, in pixels estimated
 * from the average child size. All three static methods return 0 when there are no children, no
 * items or a null boundary view. Callers should pass the same views and flag to each so the three
 * values share one unit. The instance just wraps an OverScroller built from the given context.
 */
package app.recycler.scroll;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollHelper {
    public final OverScroller scroller;

    public ScrollHelper(Context context) {
        this.scroller = new OverScroller(context);
    }

    // Visible extent: in pixels when smoothBars is set, otherwise in items.
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper helper, View start, View end, RecyclerView.LayoutManager layoutManager, boolean smoothBars) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || start == null || end == null) {
            return 0;
        } else if (!smoothBars) {
            int firstChild = layoutManager.getPosition(start);
            int lastChild = layoutManager.getPosition(end);
            // Counts the items spanned inclusively, whichever view comes first: positions 3 and 7
            // give 5.
            return Math.abs(firstChild - lastChild) + 1;
        } else {
            int progressBarSpace = helper.getDecoratedStart(start);
            int progressBar = helper.getDecoratedEnd(end);
            // Capped at the total space, so children hanging past both edges never report more
            // than the visible area.
            return Math.min(helper.getTotalSpace(), progressBar - progressBarSpace);
        }
    }

    // Scroll offset, estimated from the average child size when smoothBars is set.
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View start, View end, RecyclerView.LayoutManager layoutManager, boolean smoothBars, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || start == null || end == null) {
            return 0;
        } else {
            int minPosition = Math.min(layoutManager.getPosition(start), layoutManager.getPosition(end));
            int maxPosition = Math.max(layoutManager.getPosition(start), layoutManager.getPosition(end));
            // Counts the items hidden before the visible window, from the start normally and from
            // the end when reverseLayout is set. With 20 items and visible positions 5 to 9, that
            // is 5, or 20-9-1=10 when reversed.
            int cumulativeTrackLength = reverseLayout ? Math.max(0, state.getItemCount() - maxPosition - 1) : Math.max(0, minPosition);
            if (!smoothBars) {
                return cumulativeTrackLength;
            } else {
                float progressBarSpace = (float) Math.abs(helper.getDecoratedEnd(end) - helper.getDecoratedStart(start));
                float progressBar = (float) (Math.abs(layoutManager.getPosition(start) - layoutManager.getPosition(end)) + 1);
                float avgIndividualTrackLength = progressBarSpace / progressBar;
                // Converts the hidden items to pixels, then adds how far the first child has
                // scrolled past the padded start. For example, 5 children spanning 500px average
                // 100px each; with 5 hidden items and the start view 30px above the padding, the
                // offset is 5*100+30=530.
                return Math.round((float) cumulativeTrackLength * avgIndividualTrackLength + (float) (helper.getStartAfterPadding() - helper.getDecoratedStart(start)));
            }
        }
    }

    // Total scroll range, estimated from the average child size when smoothBars is set.
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper helper, View start, View end, RecyclerView.LayoutManager layoutManager, boolean smoothBars) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || start == null || end == null) {
            return 0;
        } else if (!smoothBars) {
            return state.getItemCount();
        } else {
            int progressBarSpace = helper.getDecoratedEnd(end) - helper.getDecoratedStart(start);
            int progressBar = Math.abs(layoutManager.getPosition(start) - layoutManager.getPosition(end)) + 1;
            float avgIndividualTrackLength = (float) progressBarSpace / (float) progressBar;
            // Multiplies the average child size by the item count, then truncates: a 100px average
            // over 20 items gives 2000.
            return (int) (avgIndividualTrackLength * (float) state.getItemCount());
        }
    }
}
