/*
 * Declares a single lookup from a key string to a string, given a default value.
 */
package app.dispatch;

public interface StringResolver {
    String resolve(String key, String defaultValue);
}
