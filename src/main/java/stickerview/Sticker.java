package stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import iconevents.IconEvent;

/**
 * A control icon drawn at one corner of the selected sticker (0 left-top, 1 right-top, 2
 * left-bottom, 3 right-bottom); touching it runs its event.
 */
public class Sticker extends DrawableSticker {
    public static final float RADIUS = 30f;

    public final int gravity;
    public final String name;
    public IconEvent iconEvent;

    public Sticker(Drawable drawable, int gravity, String name) {
        super(drawable);
        this.gravity = gravity;
        this.name = name;
    }

    /** Draws the icon centred on (x, y). */
    public void drawAt(Canvas canvas, float x, float y) {
        // RADIUS 30 gives a 60 x 60 square; with (x, y) = (100, 50) the bounds are (70, 20, 130,
        // 80). This overwrites the bounds drawContent sets.
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }
}
