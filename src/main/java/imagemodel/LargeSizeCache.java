/*
 * Holds one static StaticLocal built from ConfigSupplier(3), created once when the class
 * initializes.
 */
package imagemodel;

import app.billing.ConfigSupplier;

import locals.StaticLocal;

public abstract class LargeSizeCache {
    public static final StaticLocal cache;

    static {
        ConfigSupplier configSupplier = new ConfigSupplier(3);
        cache = new StaticLocal(configSupplier);
    }
}
