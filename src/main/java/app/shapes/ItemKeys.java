/*
 * Three item key names; position gives the selectName index, nm being 0.
 */
package app.shapes;

import app.core2.Options;

public abstract class ItemKeys {
    public static final Options KEYS = Options.of("nm", "hd", "it");
}
