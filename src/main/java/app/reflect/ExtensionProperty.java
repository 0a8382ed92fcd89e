/*
 * Property read on a receiver object passed to get and getDelegate.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface ExtensionProperty extends PropertyDescriptor, Function1 {
    Object get(Object obj);

    Object getDelegate(Object obj);

    PropertyGetter getGetter();
}
