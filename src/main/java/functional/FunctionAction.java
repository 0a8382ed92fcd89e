/*
 * Interface mapping one input value to a result of type R.
 */
package functional;

public interface FunctionAction<T, R> {
    R apply(T t);
}
