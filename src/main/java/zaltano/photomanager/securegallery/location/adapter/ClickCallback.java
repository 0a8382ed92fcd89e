/*
 * One-method callback that ImagePagerAdapter calls when a shown page is tapped.
 */
package zaltano.photomanager.securegallery.location.adapter;

public interface ClickCallback {
    void onClick();
}
