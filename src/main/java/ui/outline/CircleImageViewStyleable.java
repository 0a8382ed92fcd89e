/*
 * Pairs the CircleImageView styleable attribute array with the index of each attribute in it; each
 * index constant must match its entry's position in the array.
 */
package ui.outline;

// Utility class for CircleImageView <declare-styleable> attributes
public abstract class CircleImageViewStyleable {
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    public static final int[] CircleImageView = {
            2130968884,
            2130968885,
            2130968886,
            2130968887
    };
}
