/*
 * One-argument accessor, returned by ExtensionProperty.getGetter for receiver-based reads.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface PropertyGetter extends Accessor, Function1 {
}
