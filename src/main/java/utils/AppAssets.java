package utils;

/**
 * Which editor screen is open: "ABC" while the photo editor is, "XYZ" while the collage is. The
 * sticker grid reads it to choose the screen that receives a picked sticker.
 */
public final class AppAssets {
    /**
     * Null until an editor's onCreate sets it; the screen created last wins.
     */
    public static String label;

    private AppAssets() {
    }
}
