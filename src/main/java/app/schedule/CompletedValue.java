/*
 * Runs work on a scheduler backed by a one-thread scheduled pool per instance, so tasks run one at
 * a time in submission and due order. Direct and periodic calls wrap the runnable, submit it to
 * the pool, then attach the resulting Future to the wrapper before returning it as the Disposable.
 * Workers share the same pool. A rejected submission is reported through ThreadSchedulers.onError,
 * and the caller gets the empty disposable.
 */
package app.schedule;

import app.view.util.ThreadSchedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import tq.Scheduler;
import tq.Worker;

import vq.Disposable;

import yq.EmptyDisposable;

public final class CompletedValue extends Scheduler {

    public static final ScheduledExecutorService shutdownExecutor;
    public static final NamedThreadFactory singleThreadFactory;

    static {
        // This pool is shut down at class load, so anything submitted to it is rejected.
        shutdownExecutor = Executors.newScheduledThreadPool(0);
        shutdownExecutor.shutdown();

        // The priority comes from the "rx2.single-priority" system property and is clamped to the
        // thread priority range, so 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger("rx2.single-priority",
                        Thread.NORM_PRIORITY)));
        singleThreadFactory = new NamedThreadFactory("RxSingleScheduler", priority, true);
    }

    public final AtomicReference executor = new AtomicReference<>();

    @Override
    public Worker createWorker() {
        return new ExecutorWorker((ScheduledExecutorService) executor.get());
    }

    public CompletedValue() {
        boolean enabled = SchedulerConfig.enabled;
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1, singleThreadFactory);
        // When SchedulerConfig is enabled, the pool is also recorded in its executors map.
        if (SchedulerConfig.enabled && newScheduledThreadPool instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor sched = (ScheduledThreadPoolExecutor) newScheduledThreadPool;
            SchedulerConfig.executors.put(sched, newScheduledThreadPool);
        }
        // lazySet publishes the pool before any worker or submission reads it through get().
        executor.lazySet(newScheduledThreadPool);
    }


    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ThemeOptionClickListener task = new ThemeOptionClickListener(run);

        try {
            Future future;
            // A delay of zero or less submits the task to run as soon as the single thread is
            // free.
            if (delay <= 0L) {
                future = ((ScheduledExecutorService) executor.get()).submit(task);
            } else {
                future = ((ScheduledExecutorService) executor.get()).schedule(task, delay, unit);
            }
            // The Future is attached only after submission succeeds, so a rejected task never
            // holds one.
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException ex) {
            ThreadSchedulers.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Future future;
        // scheduleAtFixedRate throws IllegalArgumentException for a non-positive period, so such
        // requests go through FlowProducer, which receives the pool and is submitted once after
        // the initial delay.
        if (period <= 0L) {
            ScheduledExecutorService exec = (ScheduledExecutorService) executor.get();
            FlowProducer sr = new FlowProducer(run, exec);
            try {
                if (initialDelay <= 0L) {
                    future = exec.submit(sr);
                } else {
                    future = exec.schedule(sr, initialDelay, unit);
                }
                sr.setFuture(future);
                return sr;
            } catch (RejectedExecutionException ex) {
                ThreadSchedulers.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        AppOpenManager task = new AppOpenManager(run);

        try {
            future = ((ScheduledExecutorService) executor.get()).scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException ex) {
            ThreadSchedulers.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }
}
