/*
 * One-method callback MediaAdapter calls after each selection change, so the screen can refresh.
 */
package zaltano.photomanager.securegallery.location.adapter;

public interface ItemClickListener {
    void onClick();
}
