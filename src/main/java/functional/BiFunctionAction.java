/*
 * Interface mapping two input values to one result of type R.
 */
package functional;

public interface BiFunctionAction<T, U, R> {
    R apply(T t, U u);
}
