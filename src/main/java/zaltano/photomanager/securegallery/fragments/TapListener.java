/*
 * Single-method callback for reporting a tap on a view.
 */
package zaltano.photomanager.securegallery.fragments;

public interface TapListener {
    void onViewTapped();
}
