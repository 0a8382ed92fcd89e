package zaltano.photomanager.securegallery.util.lockview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import zaltano.photomanager.securegallery.R;

/**
 * A row of dots for the digits of a PIN: type FIXED shows one dot per digit of the PIN and fills
 * the typed ones; FILL and FILL_WITH_ANIMATION show a dot per typed digit only, the latter popping
 * it in.
 */
public class IndicatorDots extends LinearLayout {
    public static final int FIXED = 0;
    public static final int FILL = 1;
    public static final int FILL_WITH_ANIMATION = 2;
    private int indicatorType = FIXED;
    private int pinLength = 4;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Runs before any type or length is set, so FIXED shows 4 empty dots.
        updateDot(0);
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        updateDot(0);
    }

    void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        updateDot(0);
    }

    /** Shows the dots for a PIN of which typed digits were entered. */
    void updateDot(int typed) {
        // All dots are rebuilt on every call.
        removeAllViews();
        // FIXED draws pinLength dots, while the other types draw only the typed ones.
        int count = indicatorType == FIXED ? pinLength : typed;
        // 14 dp dots with a stroke of size / 7 and a margin of size / 2 each side. At density 3
        // that is 42 px, with a 6 px stroke and 21 px margins.
        int size = Math.round(14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            int color = getContext().getColor(R.color.colorAccent);
            shape.setStroke(size / 7, color);
            if (i < typed) shape.setColor(color);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
            // Only the newest dot pops in, over 150 ms.
            if (indicatorType == FILL_WITH_ANIMATION && i == typed - 1) {
                dot.setScaleX(0f);
                dot.setScaleY(0f);
                dot.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        }
    }
}
