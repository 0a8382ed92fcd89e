/*
 * A FutureTask that a TaskExecutor queue can order. Tasks flagged as priority come before the
 * rest, and within each group tasks created earlier come first, by a sequence number drawn from
 * the shared TaskExecutor.taskIndex counter. Failures are logged through the host's error logger,
 * with the task's description as the message, before the future records them.
 */
package app.dispatch;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable {
    public final TaskExecutor executor;
    public final String description;
    public final boolean isPriority;
    /**
     * Drawn once per task from a counter shared by all tasks, so a lower index means an
     * earlier-created task; it is the tie-breaker in compareTo.
     */
    public final long index = TaskExecutor.taskIndex.getAndIncrement();

    public PriorityTask(TaskExecutor taskExecutor, Runnable runnable, boolean isPriority, String description) {
        super(runnable, null);
        this.executor = taskExecutor;
        this.description = description;
        this.isPriority = isPriority;
        // Reaching Long.MAX_VALUE is only logged; construction still completes.
        if (this.index == Long.MAX_VALUE) {
            Logger logger = ((AppServiceHost) taskExecutor.host).logger;
            AppServiceHost.checkInitialized(logger);
            logger.error.log("Tasks index overflow");
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PriorityTask other = (PriorityTask) obj;
        boolean priority = this.isPriority;
        if (priority != other.isPriority) {
            // Example: this is priority and other is not, which gives -1, so this sorts first; the
            // reverse case gives 1.
            return !priority ? 1 : -1;
        }
        long j = this.index;
        long j2 = other.index;
        // With the same flag, index 5 against 7 gives -1, so the older task runs first and each
        // group keeps FIFO order.
        if (j < j2) {
            return -1;
        }
        if (j > j2) {
            return 1;
        }
        // Equal indexes mean the same task or a repeated counter value; this is logged as a
        // warning and treated as equal.
        Logger logger = ((AppServiceHost) this.executor.host).logger;
        AppServiceHost.checkInitialized(logger);
        logger.warning.logWithValue(Long.valueOf(this.index), "Two tasks share the same index. index");
        return 0;
    }

    @Override // java.util.concurrent.FutureTask
    public final void setException(Throwable throwable) {
        Logger logger = ((AppServiceHost) this.executor.host).logger;
        AppServiceHost.checkInitialized(logger);
        logger.error.logWithValue(throwable, this.description);
        super.setException(throwable);
    }

    public PriorityTask(TaskExecutor taskExecutor, Callable callable, boolean isPriority) {
        super(callable);
        this.executor = taskExecutor;
        // Callable tasks get this fixed description, which setException uses as the log message.
        this.description = "Task exception on worker thread";
        this.isPriority = isPriority;
        if (this.index == Long.MAX_VALUE) {
            Logger logger = ((AppServiceHost) taskExecutor.host).logger;
            AppServiceHost.checkInitialized(logger);
            logger.error.log("Tasks index overflow");
        }
    }
}
