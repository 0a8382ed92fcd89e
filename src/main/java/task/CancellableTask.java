/*
 * Handle to work that can be cancelled or waited on with a long argument.
 */
package task;

public interface CancellableTask {

    void cancel();

    void waitFor(long j);
}
