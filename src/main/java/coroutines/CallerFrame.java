/*
 * Interface whose one method returns another CallerFrame, so frames can be walked as a chain.
 */
package coroutines;

public interface CallerFrame {
  CallerFrame getCallerFrame();
}
