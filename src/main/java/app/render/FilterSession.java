package app.render;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The one off-screen filter session of the app: filter work outside a filter view runs between
 * begin() and end(), one job at a time.
 */
public final class FilterSession {
    private static final FilterSession INSTANCE = new FilterSession();
    private final ReentrantLock lock = new ReentrantLock();

    private FilterSession() {
    }

    public static FilterSession getInstance() {
        return INSTANCE;
    }

    public void begin() {
        // The lock is reentrant: a thread already inside may call begin again, and needs one end
        // for each begin.
        lock.lock();
    }

    public void end() {
        // On a thread that does not hold the lock this does nothing instead of throwing
        // IllegalMonitorStateException.
        if (lock.isHeldByCurrentThread()) lock.unlock();
    }
}
