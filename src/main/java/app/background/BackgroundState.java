package app.background;

import android.graphics.drawable.Drawable;

/**
 * The collage background last saved: a colour, a drawable, or a blurred photo (also a drawable).
 */
public final class BackgroundState {
    /**
     * isBlur marks a drawable that holds the blurred photo rather than an ordinary one.
     */
    public boolean isColor;
    public boolean isBlur;
    public int color;
    public Drawable drawable;
}
