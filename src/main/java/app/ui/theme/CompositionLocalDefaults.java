/*
 * Creates a static local holding DefaultValueFactory.defaultValue; the result of the Lazies.lazy
 * call is discarded.
 */
package app.ui.theme;

import app.core.Lazies;
import app.pipeline.StaticLocal;

public abstract class CompositionLocalDefaults {
    public static final StaticLocal localDefault;

    static {
        Lazies.lazy(DefaultValueFactory.lazyValue);
        localDefault = new StaticLocal(DefaultValueFactory.defaultValue);
    }
}
