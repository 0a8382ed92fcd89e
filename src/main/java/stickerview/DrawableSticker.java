/*
 * Wraps a Drawable as a sticker of the SignalEvent base: width and height come from the drawable's
 * intrinsic size with a 100-pixel fallback, drawing fills that box from the canvas origin, and
 * opacity goes straight to the drawable's alpha.
 */
package stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import sticker.SignalEvent;

/**
 * A sticker showing a drawable at its intrinsic size (100 x 100 when it has none).
 */
public class DrawableSticker extends SignalEvent {
    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        int width = drawable.getIntrinsicWidth();
        return width > 0 ? width : 100;
    }

    @Override
    public int getHeight() {
        int height = drawable.getIntrinsicHeight();
        return height > 0 ? height : 100;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Bounds are reset on every draw because Sticker.drawAt moves the same drawable to other
        // bounds.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public void setOpacity(int alpha) {
        drawable.setAlpha(alpha);
    }
}
