/*
 * Integer view ids for the plain, spring and worm dots.
 */
package dots;

public abstract class DotIds {
    public static final int dot = 0x7f0a0203;
    public static final int spring_dot = 0x7f0a067a;
    public static final int worm_dot = 0x7f0a078c;
}
