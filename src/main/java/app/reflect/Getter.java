/*
 * Accessor that is also a zero-argument function, returned by Property.getGetter.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface Getter extends Accessor, Function0 {
}
