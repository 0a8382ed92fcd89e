/*
 * Queues tasks by due time and sequence and runs them on whichever thread first enqueues into an
 * idle worker. Tasks scheduled while that thread is draining are only queued, and the same drain
 * loop runs them later, so nested scheduling never recurses. The drain does not wait for due
 * times; order alone comes from TimedTask.
 */
package app.schedule;

import app.tasks.TaskRunnable;

import com.google.android.gms.internal.ads.c0_2;

import fr.WorkerTask;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tq.Worker;

import vq.Disposable;
import vq.RunnableDisposable;

import yq.EmptyDisposable;

public final class TrampolineWorker extends Worker {

    public final PriorityBlockingQueue queue = new PriorityBlockingQueue();
    public final AtomicInteger wip = new AtomicInteger();
    public final AtomicInteger counter = new AtomicInteger();

    public volatile boolean disposed;

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        // The due time is the current wall-clock milliseconds plus the delay converted to
        // milliseconds.
        long execTime = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) + unit.toMillis(delay);

        return enqueue(new c0_2(run, this, execTime, 3), execTime);
    }

    @Override
    public void execute(final WorkerTask block) {
        long execTime = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        enqueue(block, execTime);
    }

    public Disposable enqueue(Runnable run, long execTime) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        final TimedTask timedRunnable = new TimedTask(run, execTime, counter.incrementAndGet());
        queue.add(timedRunnable);

        // Only the caller that moves wip from zero drains the queue; others just enqueue.
        if (wip.getAndIncrement() == 0) {
            // missed counts enqueues not yet accounted for. With wip at 2 after one extra enqueue,
            // an empty poll sets missed to wip minus 1 = 1, so the loop polls again; the next
            // empty poll drops wip to 0 and the drain ends.
            int missed = 1;

            do {
                // Disposal seen mid-drain clears everything still queued and stops without running
                // it.
                if (disposed) {
                    queue.clear();
                    return EmptyDisposable.INSTANCE;
                }

                final TimedTask polled = (TimedTask) queue.poll();
                if (polled == null) {
                    missed = wip.addAndGet(-missed);
                    if (missed == 0) {
                        return EmptyDisposable.INSTANCE;
                    }
                } else if (!polled.disposed) {
                    polled.task.run();
                }
            } while (true);
        }

        // Callers that did not drain get a handle built from this worker and their queued
        // TimedTask.
        TaskRunnable task = new TaskRunnable(24, this, timedRunnable, false);
        return new RunnableDisposable(task);
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
