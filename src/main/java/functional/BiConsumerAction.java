/*
 * Interface for an action taking two typed values, returning nothing.
 */
package functional;

public interface BiConsumerAction<T, U> {
    void accept(T t, U u);
}
