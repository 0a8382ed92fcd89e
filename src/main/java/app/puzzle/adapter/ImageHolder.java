/*
 * Holds one background swatch: an ARGB color when isColor is set, otherwise a Drawable or a
 * resource id stored in color.
 */
package app.puzzle.adapter;

import android.graphics.drawable.Drawable;

public final class ImageHolder {
    public int color;
    public Drawable drawable;
    public boolean isColor;
    public boolean usesDrawable;

    public ImageHolder(int i) {
        this.color = i;
    }

    public ImageHolder(int i, int i2) {
        this.color = i;
        this.isColor = true;
    }

    public ImageHolder() {
    }
}
