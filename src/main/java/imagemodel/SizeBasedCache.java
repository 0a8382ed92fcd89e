/*
 * Holds one static StaticLocal built from ConfigSupplier(2), created once when the class
 * initializes.
 */
package imagemodel;

import app.billing.ConfigSupplier;

import locals.StaticLocal;

public abstract class SizeBasedCache {
    public static final StaticLocal cache;

    static {
        ConfigSupplier configSupplier = new ConfigSupplier(2);
        cache = new StaticLocal(configSupplier);
    }
}
