/*
 * Wraps another ThreadFactory so that every thread it creates first installs a fresh ArrayDeque in
 * ThreadQueues.currentQueue, through SerialTask kind 1, before running its given body.
 */
package mlkit.internal;

import java.util.concurrent.ThreadFactory;

public final class DelegatingThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public DelegatingThreadFactory(ThreadFactory threadFactory) {
        this.delegate = threadFactory;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        SerialTask task = new SerialTask(1, runnable);
        return this.delegate.newThread(task);
    }
}
