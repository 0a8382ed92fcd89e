/*
 * Integer drawable resource ids for dot backgrounds: plain, spring and worm variants, the latter
 * two also as stroke backgrounds.
 */
package dots;

public abstract class DotDrawableIds {
    public static final int dot_background = 0x7f080212;
    public static final int spring_dot_background = 0x7f0804bb;
    public static final int spring_dot_stroke_background = 0x7f0804bc;
    public static final int worm_dot_background = 0x7f080543;
    public static final int worm_dot_stroke_background = 0x7f080544;
}
