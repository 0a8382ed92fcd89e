/*
 * Three named int compile-time constants, so their values are inlined into callers.
 */
package app.resources2;

public abstract class ColorResources {
    public static final int colorPrimary = 2131099737;
    public static final int textColorSecondary = 2131100632;
    public static final int white = 2131100662;
}
