package app.photoeditor;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One tab of the beauty tool bar: its icon and label, and the icons it shows picked and not.
 */
public final class MagicItemHolder {
    public final ImageView icon;
    public final TextView label;
    /**
     * Drawables are kept as int ids fixed at construction; this class never picks between them
     * itself.
     */
    public final int unselectedDrawable;
    public final int selectedDrawable;

    public MagicItemHolder(ImageView icon, TextView label, int unselectedDrawable, int selectedDrawable) {
        this.icon = icon;
        this.label = label;
        this.unselectedDrawable = unselectedDrawable;
        this.selectedDrawable = selectedDrawable;
    }
}
