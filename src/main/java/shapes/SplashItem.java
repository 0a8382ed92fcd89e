package shapes;

import android.graphics.drawable.Drawable;

import stickerview.DrawableSticker;

/**
 * A shape of the splash tool's shape list: placed on the photo, the colour shows inside it.
 */
public class SplashItem extends DrawableSticker {
    /**
     * The shape drawable is used as it is; DrawableSticker does the drawing.
     */
    public SplashItem(Drawable drawable) {
        super(drawable);
    }
}
