/*
 * Builds the default selection colors and a value provider over SelectionProviders.defaultColors.
 */
package app.selection;

import graphics.ColorFactory;
import graphics.ColorOps;

import pipeline.Providers;
import pipeline.ValueProvider;

public abstract class DefaultSelectionColors {
    public static final ValueProvider defaultColorsProvider = Providers.provider(SelectionProviders.defaultColors);
    public static final SelectionColors defaultColors;

    static {
        // One base color serves as the handle color and, at 40% alpha, as the background color.
        long m = ColorFactory.color(4282550004L);
        defaultColors = new SelectionColors(m, ColorOps.withAlpha(m, 0.4f));
    }
}
