/*
 * One-argument function built on FunctionMarker, returned by MutableProperty.getSetter.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface Setter extends FunctionMarker, Function1 {
}
