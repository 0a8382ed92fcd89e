/*
 * Lazily creates one process-wide executor backed by a dedicated HandlerThread named MLHandler,
 * and exposes its handler for posting work. getInstance starts that thread and builds the instance
 * on the first call under lock; later calls return the same object. submit posts a
 * callable-running ErrorEvent through MainThreadExecutor.
 */
package mlkit.internal;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

import looper.LooperHandler;
import ad.views.ErrorEvent;

public final class TaskExecutor {
    public static TaskExecutor instance;
    public static final Object lock = new Object();
    public final LooperHandler handler;

    public TaskExecutor(Looper looper) {
        this.handler = new LooperHandler(looper, 0, false);
        Looper.getMainLooper();
    }

    public static TaskExecutor getInstance() {
        TaskExecutor taskExecutor;
        synchronized (lock) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                // getLooper waits until the started thread has prepared its looper, which is why
                // start comes first.
                Looper looper = handlerThread.getLooper();
                instance = new TaskExecutor(looper);
            }
            taskExecutor = instance;
        }
        return taskExecutor;
    }

    public static Task submit(Callable callable) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        MainThreadExecutor.INSTANCE.execute(new ErrorEvent(28, callable, taskCompletionSource, false));
        // The returned task completes only once the source, handed to the ErrorEvent with the
        // callable, is set.
        return taskCompletionSource.getTask();
    }
}
