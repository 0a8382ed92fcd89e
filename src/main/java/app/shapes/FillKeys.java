/*
 * Six fill key names; position is each name's selectName index.
 */
package app.shapes;

import app.core2.Options;

public abstract class FillKeys {
    public static final Options KEYS = Options.of("nm", "c", "o", "fillEnabled", "r", "hd");
}
