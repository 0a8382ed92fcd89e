package app.remoteconfig.keys;

import java.util.ArrayList;

/**
 * Abstract only to hold static fields. languageCodes is not synchronized, so fill and read it on
 * one thread.
 */
public abstract class ConfigDefaults {
    /**
     * Reads the same cached first-open values as AdConfigKeys.defaults.
     */
    public static final AdResponse reader = AdConfigKeys.defaults;

    /**
     * The language codes of the list the language screen built last, in its order.
     */
    public static final ArrayList<String> languageCodes = new ArrayList<>();
}
