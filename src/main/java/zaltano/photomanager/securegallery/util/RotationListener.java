/*
 * Callback that receives the result of RotationUtils.rotateScreen on the main thread.
 */
package zaltano.photomanager.securegallery.util;

public interface RotationListener {
    void onRotationResult(int rotationAngle);
}
