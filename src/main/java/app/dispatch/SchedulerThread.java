/*
 * A named thread that drains a blocking queue of PriorityTasks for a TaskExecutor, sharing that
 * executor's threadSemaphore and threadLock. run first takes a semaphore permit, then runs tasks
 * until the queue stays empty through a wait of up to 30 seconds, and then calls shutdown.
 * shutdown returns the permit, wakes threads waiting on threadLock and clears whichever of the
 * executor's workerThread or networkThread fields points to this thread.
 */
package app.dispatch;

import android.os.Process;

import app.location.parcel.Preconditions;

import java.util.AbstractQueue;
import java.util.concurrent.BlockingQueue;

public final class SchedulerThread extends Thread {
    /**
     * Set by shutdown under threadLock; run's exit path calls shutdown and its finally block calls
     * it again, and this flag keeps the second call from releasing another permit.
     */
    public boolean stopped = false;
    public final Object lock;
    public final AbstractQueue queue;
    public final TaskExecutor executor;

    public SchedulerThread(TaskExecutor executor, String str, BlockingQueue blockingQueue) {
        super();
        this.executor = executor;
        Preconditions.checkNotNull(blockingQueue);
        this.lock = new Object();
        // The queue must hold PriorityTask instances, since run casts each polled element.
        this.queue = (AbstractQueue) blockingQueue;
        setName(str);
    }

    public final void shutdown() {
        TaskExecutor executor = this.executor;
        synchronized (executor.threadLock) {
            // Calls after the first do nothing, so each thread releases exactly one permit.
            if (!this.stopped) {
                executor.threadSemaphore.release();
                executor.threadLock.notifyAll();
                if (this == executor.workerThread) {
                    executor.workerThread = null;
                } else if (this == executor.networkThread) {
                    executor.networkThread = null;
                } else {
                    Logger logger = ((AppServiceHost) executor.host).logger;
                    AppServiceHost.checkInitialized(logger);
                    logger.error.log("Current scheduler thread is neither worker nor network");
                }
                this.stopped = true;
            }
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        boolean acquired = false;
        // An interrupt while waiting for a permit is logged and the acquire is retried, so no task
        // runs before a permit is held.
        while (!acquired) {
            try {
                this.executor.threadSemaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                Logger logger = ((AppServiceHost) this.executor.host).logger;
                AppServiceHost.checkInitialized(logger);
                logger.notice.logWithValue(e, String.valueOf(getName()).concat(" was interrupted"));
            }
        }
        try {
            // Captured before any task runs, so priority tasks get the thread's starting priority
            // back even after a background task lowered it.
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                PriorityTask task = (PriorityTask) this.queue.poll();
                if (task != null) {
                    // Non-priority tasks run at background priority
                    Process.setThreadPriority(true != task.isPriority ? 10 : threadPriority);
                    task.run();
                    continue;
                }
                synchronized (this.lock) {
                    // The re-check under lock avoids sleeping when a task arrived after the poll;
                    // the wait lasts at most 30000 ms unless lock is notified.
                    if (this.queue.peek() == null) {
                        try {
                            this.lock.wait(30000L);
                        } catch (InterruptedException e) {
                            Logger logger = ((AppServiceHost) this.executor.host).logger;
                            AppServiceHost.checkInitialized(logger);
                            logger.notice.logWithValue(e, String.valueOf(getName()).concat(" was interrupted"));
                        }
                    }
                }
                synchronized (this.executor.threadLock) {
                    // The last emptiness check runs under threadLock, so deciding to exit and
                    // clearing the executor's thread field happen in one locked step.
                    if (this.queue.peek() == null) {
                        shutdown();
                        return;
                    }
                }
            }
        } finally {
            // This also covers any exception that leaves the loop, and the stopped flag makes the
            // repeat call after the normal return harmless.
            shutdown();
        }
    }
}
