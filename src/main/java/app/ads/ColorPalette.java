/*
 * Hands out a fixed, ordered list of colour code strings.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The colour swatches offered by the editor's colour lists, as "#rrggbb" codes.
 */
public final class ColorPalette {
    private ColorPalette() {
    }

    public static ArrayList<String> colors() {
        // Each call copies the codes into a new ArrayList, so a caller may add, remove or reorder
        // entries without changing what later calls return.
        return new ArrayList<>(Arrays.asList(
                "#ffffff", "#000000", "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3",
                "#03a9f4", "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107",
                "#ff9800", "#ff5722", "#795548", "#9e9e9e", "#607d8b", "#ffcdd2", "#b2ebf2", "#c8e6c9",
                "#00000000", "#00000000"));
    }
}
