/*
 * Logs an exception that escapes a thread to the host's error logger, tagged with the name given
 * at construction instead of the failing Thread's own name; being synchronized, concurrent reports
 * are logged one at a time.
 */
package app.dispatch;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public final TaskExecutor executor;
    public final String threadName;

    public UncaughtHandler(TaskExecutor executor, String threadName) {
        this.executor = executor;
        this.threadName = threadName;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        Logger logger = ((AppServiceHost) this.executor.host).logger;
        AppServiceHost.checkInitialized(logger);
        logger.error.logWithValue(throwable, this.threadName);
    }
}
