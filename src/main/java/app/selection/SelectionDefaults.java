/*
 * Exposes a value provider wrapping SelectionProviders.colors as the shared selection-colors
 * provider.
 */
package app.selection;

import pipeline.Providers;
import pipeline.ValueProvider;

public abstract class SelectionDefaults {
    public static final ValueProvider colorsProvider = Providers.provider(SelectionProviders.colors);
}
