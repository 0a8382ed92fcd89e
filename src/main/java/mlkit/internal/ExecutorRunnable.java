/*
 * Pairs a Runnable with an Executor in one immutable value; the constructor takes the runnable
 * first.
 */
package mlkit.internal;

import java.util.concurrent.Executor;

public final class ExecutorRunnable {
    public final Executor executor;
    public final Runnable task;

    public ExecutorRunnable(Runnable runnable, Executor executor) {
        this.executor = executor;
        this.task = runnable;
    }
}
