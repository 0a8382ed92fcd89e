/*
 * Callable base for properties, adding const and lateinit flags.
 */
package app.reflect;

public interface PropertyDescriptor extends Callable {
    boolean isConst();

    boolean isLateinit();
}
