/*
 * Vertical layout showing a centered title and description in white text, drawn over a rounded
 * rectangle that fills the area inside its padding.
 */
package showcase.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BubbleLayout extends LinearLayout {

    public final RectF rect;

    public final Paint paint;
    public final TextView titleView;
    public final TextView descView;
    public final int[] location = new int[2];

    public BubbleLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // A LinearLayout skips onDraw by default; turning this off lets the rounded background be
        // drawn.
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(17);
        rect = new RectF();
        // Flag 1 is ANTI_ALIAS_FLAG. This class sets no color on the paint.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setStrokeCap(Paint.Cap.ROUND);
        TextView textView = new TextView(context);
        // 10dp converted to pixels, used for the outer padding; 3dp separates the title from the
        // description.
        int i = (int) (10.0f * density);
        textView.setPadding(i, i, i, (int) (3.0f * density));
        textView.setGravity(17);
        // Unit 1 is sp, so text sizes follow the user's font scale.
        textView.setTextSize(1, 18.0f);
        textView.setTextColor(getResources().getColor(ColorResources.white));
        addView(textView, new LayoutParams(-2, -2));
        titleView = textView;
        TextView textView2 = new TextView(context);
        textView2.setTextColor(getResources().getColor(ColorResources.white));
        textView2.setTextSize(1, 14.0f);
        textView2.setPadding(i, (int) (3.0f * density), i, i);
        textView2.setGravity(17);
        addView(textView2, new LayoutParams(-2, -2));
        descView = textView2;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshes location with the on-screen position on every draw.
        getLocationOnScreen(location);
        RectF rectF = rect;
        rectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Children are drawn after onDraw, so the text sits on top of this rectangle. The corner
        // radii of 15 are pixels, not dp.
        canvas.drawRoundRect(rectF, 15.0f, 15.0f, paint);
    }
}
