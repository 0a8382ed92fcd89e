package navigation;

/**
 * A screen part that handles the Back key itself.
 */
public interface BackPressHandler {
    /**
     * Handles one press of the Back key for this part of the screen.
     */
    void onBackPressed();
}
