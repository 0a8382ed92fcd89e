/*
 * Exposes TypedSource.INSTANCE as DEFAULT_FLAG; this abstract class only holds that constant.
 */
package app.config;

public abstract class FlagDefaults {
    public static final TypedSource DEFAULT_FLAG = TypedSource.INSTANCE;
}
