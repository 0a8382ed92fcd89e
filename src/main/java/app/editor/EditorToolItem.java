/*
 * Holds one adjustment tool: an id, a label, icons for its unselected and selected states, and the
 * min, default and max of its value range. The constructor sets everything except intensity, which
 * starts at 0.5 whatever the range is.
 */
package app.editor;

import android.graphics.drawable.Drawable;

public final class EditorToolItem {

    public final int iconId;
    public final String label;
    public final Drawable unpressedIcon;
    public final Drawable pressedIcon;
    public final float minValue;
    public final float defaultValue;
    public final float maxValue;

    public float intensity = 0.5F;

    public EditorToolItem(
            int iconId,
            String label,
            Drawable unpressedIcon,
            Drawable pressedIcon,
            float minValue,
            float defaultValue,
            float maxValue) {
        this.iconId = iconId;
        this.label = label;
        this.unpressedIcon = unpressedIcon;
        this.minValue = minValue;
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
        this.pressedIcon = pressedIcon;
    }
}
