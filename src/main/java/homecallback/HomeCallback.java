package homecallback;

/**
 * Marks a callback object of the home screen.
 */
public interface HomeCallback {
}
