/*
 * Posts each runnable to the handler that TaskExecutor builds from its MLHandler looper.
 */
package mlkit.internal;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        TaskExecutor.getInstance().handler.post(runnable);
    }
}
