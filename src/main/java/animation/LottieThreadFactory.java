/*
 * Thread factory that names its threads lottie-<pool>-thread-<n>. The pool number comes from a
 * static counter, one value per factory created; n comes from a counter kept by each factory. Both
 * counters start at 1.
 */
package animation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);

    public final AtomicInteger threadNumber;
    public final ThreadGroup group;
    public final String namePrefix;

    public LottieThreadFactory() {
        threadNumber = new AtomicInteger(1);
        SecurityManager s = System.getSecurityManager();
        // Threads join the security manager's group if one is installed, and otherwise the
        // creating thread's group.
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = "lottie-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
        // For example, the second factory created names its threads lottie-2-thread-1,
        // lottie-2-thread-2 and so on. A stack size of 0 leaves the choice to the VM.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        // Each thread is made non-daemon with maximum priority, whatever it inherited from its
        // creator.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.MAX_PRIORITY) {
            t.setPriority(Thread.MAX_PRIORITY);
        }
        return t;
    }
}
