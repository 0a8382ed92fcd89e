/*
 * Holds one shared LatestValue, returned by SingletonCallable for index 2.
 */
package util.concurrent;

import schedulers.LatestValue;

public abstract class FactoryHolder
{
    public static final LatestValue instance = new LatestValue();
}
