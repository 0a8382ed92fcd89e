/*
 * Callback with a single method that signals that a load has completed.
 */
package sticker;

public interface LoadCallback {
    void onComplete();
}
