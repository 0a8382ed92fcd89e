/*
 * Interface for a task that takes no arguments and returns nothing.
 */
package functional;

public interface Action {
    void run();
}
