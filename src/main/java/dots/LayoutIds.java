/*
 * Integer layout resource ids for plain, spring and worm dot layouts.
 */
package dots;

public abstract class LayoutIds {
    public static final int dot_layout = 0x7f0d0127;
    public static final int spring_dot_layout = 0x7f0d0230;
    public static final int worm_dot_layout = 0x7f0d0240;
}
