/*
 * Renders each stamp drawable once, when the brush is built, into its own ARGB bitmap that strokes
 * later draw.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A magic brush: its list icon and the stamps it lays along the finger's path, in turn.
 */
public final class MagicBrush {
    public final int iconRes;
    public final List<Bitmap> stamps = new ArrayList<>();

    public MagicBrush(Context context, int iconRes, int... stampRes) {
        this.iconRes = iconRes;
        for (int res : stampRes) {
            Drawable drawable = context.getDrawable(res);
            // A drawable with no intrinsic size, such as a plain colour that reports -1, is drawn
            // at 64 by 64 pixels instead.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Bounds must be set before draw, because a drawable's default bounds are empty and it
            // would paint nothing.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            stamps.add(bitmap);
        }
    }
}
