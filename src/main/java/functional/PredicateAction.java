/*
 * Interface that tests one typed value and returns a boolean.
 */
package functional;

public interface PredicateAction<T> {
    boolean test(T t);
}
