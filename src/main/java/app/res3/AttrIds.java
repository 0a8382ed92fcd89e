/*
 * Integer attribute resource identifiers, exposed as constants for lookups into styled attributes.
 */
package app.res3;

public abstract class AttrIds {
    /**
     * A constant initialized in its declaration is a compile-time constant, and its value is
     * copied into every class that reads it.
     */
    public static final int alpha = 2130968637;
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130969269;
    public static final int fontProviderAuthority = 2130969271;
    public static final int fontProviderCerts = 2130969272;
    public static final int fontProviderFetchStrategy = 2130969274;
    public static final int fontProviderFetchTimeout = 2130969275;
    public static final int fontProviderPackage = 2130969276;
    public static final int fontProviderQuery = 2130969277;
    public static final int fontStyle = 2130969279;
    public static final int fontVariationSettings = 2130969280;
    public static final int fontWeight = 2130969281;
    public static final int keylines = 2130969577;
    public static final int layout_anchor = 2130969601;
    public static final int layout_anchorGravity = 2130969602;
    public static final int layout_behavior = 2130969603;
    public static final int layout_dodgeInsetEdges = 2130969652;
    public static final int layout_insetEdge = 2130969662;
    public static final int layout_keyline = 2130969663;
    public static final int statusBarBackground = 2130970165;
    public static final int ttcIndex = 2130970381;

    static {
        // Assigned in the static block, so this value is not a compile-time constant and is read
        // from this class at run time.
        coordinatorLayoutStyle = 2130969018;
    }
}
