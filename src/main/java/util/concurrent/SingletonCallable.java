/*
 * Returns one of four shared instances chosen by the index fixed at construction: 0 gives
 * EmptyValue, 1 ReferenceValue, 2 LatestValue and 3 CompletedValue. Any other index returns null.
 */
package util.concurrent;

import java.util.concurrent.Callable;

public final class SingletonCallable implements Callable
{
    public final int index;

    public SingletonCallable(int index)
    {
        this.index = index;
    }

    @Override
    public Object call()
    {
        switch (index)
        {
            case 0:
                return DefaultInstanceHolder.instance;
            case 1:
                return TypeAdapterHolder.instance;
            case 2:
                return FactoryHolder.instance;
            case 3:
                return ProviderHolder.instance;
        }
        return null;
    }
}
