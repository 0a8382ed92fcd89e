/*
 * Interface for an action taking one typed value, returning nothing.
 */
package functional;

public interface ConsumerAction<T> {
    void accept(T t);
}
