/*
 * Runs every direct task synchronously on the calling thread and returns the empty disposable,
 * since nothing is left to cancel; workers queue through TrampolineWorker.
 */
package app.schedule;

import app.view.util.ThreadSchedulers;

import java.util.concurrent.TimeUnit;

import tq.Scheduler;
import tq.Worker;

import vq.Disposable;

import yq.EmptyDisposable;

public final class ImmediateScheduler extends Scheduler {

    public static final ImmediateScheduler instance = new ImmediateScheduler();

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long delayTime, TimeUnit unit) {
        try {
            // The caller's thread blocks for the whole delay before running the task.
            unit.sleep(delayTime);
            runnable.run();
        } catch (InterruptedException ex) {
            // On interrupt the flag is restored, the error is reported, and the task is skipped.
            Thread.currentThread().interrupt();
            ThreadSchedulers.onError(ex);
        }

        return EmptyDisposable.INSTANCE;
    }

}
