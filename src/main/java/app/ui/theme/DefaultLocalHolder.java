/*
 * Static local that defaults to DefaultValueFactory.localValue; ThemeProvider consumes typography
 * from it and provides typography through it.
 */
package app.ui.theme;

import app.pipeline.StaticLocal;

public abstract class DefaultLocalHolder {
    public static final StaticLocal localValue = new StaticLocal(DefaultValueFactory.localValue);
}
