package zaltano.photomanager.securegallery;

/**
 * Asked to show or hide a viewer's bars, on a tap on the shown media.
 */
public interface ControlsVisibilityListener {
    /**
     * Takes no argument, so the listener itself decides whether to show or hide.
     */
    void onAction();
}
