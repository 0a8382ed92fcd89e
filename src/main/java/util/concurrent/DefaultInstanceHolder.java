/*
 * Holds one shared EmptyValue, returned by SingletonCallable for index 0.
 */
package util.concurrent;

import schedulers.EmptyValue;

public abstract class DefaultInstanceHolder
{
    public static final EmptyValue instance = new EmptyValue();
}
