/*
 * Holds one shared CompletedValue, returned by SingletonCallable for index 3.
 */
package util.concurrent;

import schedulers.CompletedValue;

public abstract class ProviderHolder
{
    public static final CompletedValue instance = new CompletedValue();
}
