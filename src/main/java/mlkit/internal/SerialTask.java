package mlkit.internal;

import app.location.parcel.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Kind 0 runs a task through the calling thread's queue; any other kind sets up a fresh queue for
 * a new thread before running its body.
 */
public final class SerialTask implements Runnable {
    public final int kind;
    public final Runnable task;

    public SerialTask(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Queue on the current thread; only the first enqueuer drains the queue.
                Deque deque = (Deque) ThreadQueues.currentQueue.get();
                Preconditions.checkNotNull(deque);
                Runnable next = this.task;
                deque.add(next);
                // A nested call only enqueues its task; the outer loop runs it once the current
                // task returns, so tasks run one at a time in order, without recursion.
                if (deque.size() > 1) {
                    return;
                }
                do {
                    next.run();
                    // The finished task is removed only after it runs, so the deque stays
                    // non-empty while the loop is draining. An exception here leaves that task in
                    // the deque.
                    deque.removeFirst();
                    next = (Runnable) deque.peekFirst();
                } while (next != null);
                return;
            default:
                // Give the new thread its own queue, then run its body.
                ThreadQueues.currentQueue.set(new ArrayDeque());
                this.task.run();
                return;
        }
    }
}
