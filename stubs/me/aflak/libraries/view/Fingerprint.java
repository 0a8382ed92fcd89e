// Stand-in for me.aflak.libraries.view.Fingerprint (the fingerprint library's scanner view): not
// served here. The app reaches the library's short field names directly, so they stay. A round icon
// that shows the scan state; the app drives the system FingerprintManager through it.
package me.aflak.libraries.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Fingerprint extends FrameLayout {
    /** The default delay, in ms, before the view returns to its idle state. */
    public static int q = 1200;
    /** The round icon. */
    public final ImageView b;
    public final FingerprintManager c;
    /** Cancels the current scan. */
    public CancellationSignal d;
    /** The app's callback for scan results. */
    public Object e;
    public final Handler f = new Handler(Looper.getMainLooper());
    /** Circle colour resources for the idle, success and error states. */
    public int g = android.R.color.darker_gray, h = android.R.color.holo_green_dark, i = android.R.color.holo_red_dark;
    /** Icon colour resources for the idle, success and error states. */
    public int j = android.R.color.white, k = android.R.color.white, l = android.R.color.white;
    /** Delay, in ms, before the idle state comes back. */
    public int m = q;
    /** Returns the view to its idle state. */
    public final Runnable o = () -> c(0, g, j);
    /** Runs after a failed scan. */
    public final Runnable p = () -> c(0, g, j);

    public Fingerprint(Context context) {
        this(context, null);
    }

    public Fingerprint(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFFFFFFF);
        b.setBackground(circle);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        c = context.getSystemService(FingerprintManager.class);
        c(0, g, j);
    }

    /** Shows a state: the icon (0 keeps the current one), the circle's and the icon's colours. */
    public void c(int icon, int circleColor, int iconColor) {
        if (icon != 0) b.setImageResource(icon);
        b.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(circleColor)));
        b.setColorFilter(getContext().getColor(iconColor));
    }
}
