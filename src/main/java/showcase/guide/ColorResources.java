/*
 * Color resource ids held as int constants. colorPrimary and white are assigned in the static
 * block, so unlike the others they are not compile-time constants and are not inlined into classes
 * that read them.
 */
package showcase.guide;

public abstract class ColorResources {

    public static final int black = 2131099706;
    public static final int colorAccent = 2131099733;
    public static final int colorPrimary;
    public static final int colorPrimaryDark = 2131099738;
    public static final int gnt_ad_green = 2131099848;
    public static final int textColorPrimary = 2131100629;
    public static final int textColorPrimaryInverse = 2131100631;
    public static final int text_second = 2131100634;
    public static final int white;

    static {
        colorPrimary = 2131099737;
        white = 2131100662;
    }
}
