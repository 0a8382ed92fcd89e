package app.sticker;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import stickerview.DrawableSticker;

/**
 * A marker the beauty tool places on the photo (breast, hip or chin outline): the deform works
 * around its centre, within its radius.
 */
public class StickerItem extends DrawableSticker {
    public final int id;
    public final int radius;
    public final PointF center = new PointF();

    public StickerItem(Context context, int id, Drawable drawable) {
        super(drawable);
        this.id = id;
        // Half the shorter side, rounded, taken once at construction. For example, 120x80 gives
        // 40.
        this.radius = Math.round(Math.min(getWidth(), getHeight()) / 2f);
    }

    /** Keeps {@link #center} on the marker's centre as it is moved. */
    public void updateCenter() {
        // Call this after every move, because center does not follow the marker by itself.
        PointF mapped = getMappedCenterPoint();
        center.set(mapped.x, mapped.y);
    }
}
