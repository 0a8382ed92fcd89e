/*
 * Holds one shared ReferenceValue, returned by SingletonCallable for index 1.
 */
package util.concurrent;

import schedulers.ReferenceValue;

public abstract class TypeAdapterHolder
{
    public static final ReferenceValue instance = new ReferenceValue();
}
