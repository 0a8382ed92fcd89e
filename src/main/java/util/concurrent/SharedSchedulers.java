/*
 * Creates the shared schedulers once, in the static initializer, by passing
 * ThreadSchedulers.initScheduler a SingletonCallable for each index: 0 for io, 1 for computation
 * and 2 for single. The trampoline entry is the ImmediateScheduler singleton instead.
 */
package util.concurrent;

import app.view.util.ThreadSchedulers;

import schedulers.ImmediateScheduler;

import reactive.Scheduler;

public abstract class SharedSchedulers
{
    public final static Scheduler singleScheduler;
    public static final Scheduler ioScheduler;
    public static final Scheduler computationScheduler;
    public static final ImmediateScheduler trampolineScheduler;

    static
    {
        // Index 3 is passed first, and its result is not kept in a field.
        ThreadSchedulers.initScheduler(new SingletonCallable(3));

        ioScheduler = ThreadSchedulers.initScheduler(new SingletonCallable(0));
        computationScheduler = ThreadSchedulers.initScheduler(new SingletonCallable(1));
        trampolineScheduler = ImmediateScheduler.INSTANCE;
        singleScheduler = ThreadSchedulers.initScheduler(new SingletonCallable(2));
    }
}
