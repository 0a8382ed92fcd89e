/*
 * Turns sideways drags into whole-degree steps. onTouchEvent adds the finger's travel to carry and
 * turns each full TICK_SPACING of it into one degree, which setCurrentDegrees clamps to the range
 * set by setDegreeRange. onDraw places one tick per degree, TICK_SPACING apart, shifted so the
 * current degree sits at the centre, and draws the value and a marker above it.
 */
package zaltano.DemoCollage.photoeditor.filters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler the finger drags sideways to pick a whole number of degrees within a range (0 in the
 * middle); the value shows above the marker, and the listener hears the drag start, each change
 * and the end.
 */
public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    /**
     * Pixels of drag per degree, which is also the gap between ticks.
     */
    private static final float TICK_SPACING = 24f;
    private int minDegrees = -45;
    private int maxDegrees = 45;
    private int currentDegrees;
    private float lastX;
    /**
     * Drag distance not yet turned into degrees. It is kept between moves, so slow drags still add
     * up.
     */
    private float carry;
    private ScrollingListener scrollingListener;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        // Clamps the current value into the new range.
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        // Clamped to [minDegrees, maxDegrees]; with the default range, 60 becomes 45.
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    public int getCurrentDegrees() {
        return currentDegrees;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                carry = 0;
                // Each down starts a fresh drag, and any carry left from an earlier one is
                // dropped.
                if (scrollingListener != null) scrollingListener.onScrollStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left gives a positive carry and raises the value, so the ruler follows
                // the finger.
                carry += lastX - event.getX();
                lastX = event.getX();
                // Truncates toward zero. A carry of 50 gives 2 steps and leaves 2; a carry of -30
                // gives -1 step and leaves -6.
                int steps = (int) (carry / TICK_SPACING);
                if (steps != 0) {
                    carry -= steps * TICK_SPACING;
                    int before = currentDegrees;
                    setCurrentDegrees(currentDegrees + steps);
                    // Reported only when clamping still let the value change, so dragging past
                    // either end is silent.
                    if (before != currentDegrees && scrollingListener != null) scrollingListener.onScroll(currentDegrees);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f, baseline = getHeight() * 0.75f;
        for (int d = minDegrees; d <= maxDegrees; d++) {
            // Degree d sits (d - current) ticks from the centre; at 10 degrees, tick 12 is 48 px
            // to the right.
            float x = center + (d - currentDegrees) * TICK_SPACING;
            if (x < 0 || x > getWidth()) continue;
            // Every fifth degree, negatives included, gets a tick twice as tall.
            float height = d % 5 == 0 ? getHeight() * 0.3f : getHeight() * 0.15f;
            canvas.drawLine(x, baseline - height, x, baseline, tickPaint);
        }
        canvas.drawText(currentDegrees + "°", center, getHeight() * 0.3f, textPaint);
        // The centre marker uses the text paint, so it follows setTextColor.
        canvas.drawLine(center, baseline - getHeight() * 0.4f, center, baseline, textPaint);
    }
}
