/*
 * Property without a receiver: a zero-argument function exposing get, its delegate and a Getter.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface Property extends PropertyDescriptor, Function0 {

    Object get();

    Object getDelegate();

    Getter getGetter();
}
