/*
 * Mutable bag of style values written by the text style editor's listeners as they change the
 * preview, so it mirrors what the preview shows, plus a factory for shadow presets.
 */
package app.bridge;

import android.graphics.BitmapShader;
import android.graphics.Color;

import java.util.ArrayList;

public final class ChipStyle {
    /**
     * Background page rounded from the pager position, stored before it is clamped to the color
     * list.
     */
    public int colorIndex;
    /**
     * Text color page index; it may run past the color list, where the text falls back to white.
     */
    public int selectedIndex;
    /**
     * Background corner radius in dp, converted to pixels when drawn.
     */
    public int cornerRadius;
    /**
     * Background alpha 0-255, kept as 255 minus the slider progress.
     */
    public int alpha;
    public String fontName;
    public boolean fullWidth;
    public boolean selected;
    public int paddingHorizontal;
    public int paddingVertical;
    /**
     * Background color taken from the list; its own alpha is replaced by the alpha field when
     * drawn.
     */
    public int color;
    public String label;
    public int strokeWidth;
    public int textAlpha;
    public int textSize;
    public int textColorAlpha;
    public int badgeColor;
    /**
     * Text color with the preview's current alpha merged in.
     */
    public int textColor;
    public ShadowStyle shadow;
    public BitmapShader shader;
    public int spacing;
    public int shaderIndex;
    public int iconSize;


    /**
     * Builds 25 presets: the first has zero radius and offset, then four groups of six colors at
     * radius 8 with offsets (4,4), (-4,-4), (-4,4) and (4,-4).
     */
    public static ArrayList<ShadowStyle> createPresets() {
        ArrayList<ShadowStyle> presets = new ArrayList<>();
        presets.add(new ShadowStyle(0, 0, 0, Color.CYAN));
        presets.add(new ShadowStyle(8, 4, 4, Color.parseColor("#FF1493")));
        presets.add(new ShadowStyle(8, 4, 4, Color.MAGENTA));
        presets.add(new ShadowStyle(8, 4, 4, Color.parseColor("#24ffff")));
        presets.add(new ShadowStyle(8, 4, 4, Color.YELLOW));
        presets.add(new ShadowStyle(8, 4, 4, Color.WHITE));
        presets.add(new ShadowStyle(8, 4, 4, Color.GRAY));
        presets.add(new ShadowStyle(8, -4, -4, Color.parseColor("#FF1493")));
        presets.add(new ShadowStyle(8, -4, -4, Color.MAGENTA));
        presets.add(new ShadowStyle(8, -4, -4, Color.parseColor("#24ffff")));
        presets.add(new ShadowStyle(8, -4, -4, Color.YELLOW));
        presets.add(new ShadowStyle(8, -4, -4, Color.WHITE));
        presets.add(new ShadowStyle(8, -4, -4, Color.parseColor("#696969")));
        presets.add(new ShadowStyle(8, -4, 4, Color.parseColor("#FF1493")));
        presets.add(new ShadowStyle(8, -4, 4, Color.MAGENTA));
        presets.add(new ShadowStyle(8, -4, 4, Color.parseColor("#24ffff")));
        presets.add(new ShadowStyle(8, -4, 4, Color.YELLOW));
        presets.add(new ShadowStyle(8, -4, 4, Color.WHITE));
        presets.add(new ShadowStyle(8, -4, 4, Color.parseColor("#696969")));
        presets.add(new ShadowStyle(8, 4, -4, Color.parseColor("#FF1493")));
        presets.add(new ShadowStyle(8, 4, -4, Color.MAGENTA));
        presets.add(new ShadowStyle(8, 4, -4, Color.parseColor("#24ffff")));
        presets.add(new ShadowStyle(8, 4, -4, Color.YELLOW));
        presets.add(new ShadowStyle(8, 4, -4, Color.WHITE));
        presets.add(new ShadowStyle(8, 4, -4, Color.parseColor("#696969")));
        return presets;
    }
}
