/*
 * Holds one queued runnable with its due time and submission number; the sequence tiebreak keeps
 * tasks due at the same millisecond in FIFO order.
 */
package app.schedule;

public final class TimedTask implements Comparable {

    public final Runnable task;
    public final long execTime;
    public final int sequence;

    /**
     * When set, TrampolineWorker's drain skips the task instead of running it.
     */
    public volatile boolean disposed;

    public TimedTask(Runnable run, Long execTime, int sequence) {
        this.task = run;
        this.execTime = execTime;
        this.sequence = sequence;
    }

    // Orders by execution time, then by submission sequence.
    @Override
    public int compareTo(Object o) {
        TimedTask other = (TimedTask) o;
        long t1 = execTime;
        long t2 = other.execTime;
        int b1 = t1 < t2 ? -1 : (t1 > t2 ? 1 : 0);
        return b1 == 0 ? Integer.compare(sequence, other.sequence) : b1;
    }
}
