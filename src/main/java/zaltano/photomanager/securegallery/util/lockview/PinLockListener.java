package zaltano.photomanager.securegallery.util.lockview;

/**
 * Hears the PIN typed on a PinLockView.
 */
public interface PinLockListener {
    /** All the digits of the PIN length were typed. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    /**
     * Sent after each digit typed or deleted, except the ones that reach full length or empty.
     */
    void onPinChange(int pinLength, String intermediatePin);
}
