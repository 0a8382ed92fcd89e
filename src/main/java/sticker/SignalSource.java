package sticker;

/**
 * Told about a sticker view's stickers: onSignal when one is to be edited (double tap or the edit
 * icon), onSignalConsumed when one is deleted, onSignalReleased when the finger leaves one after
 * moving, turning or scaling it.
 */
public interface SignalSource {
    /**
     * Double tap and the edit icon both end here, with the same sticker.
     */
    void onSignal(SignalEvent sticker);

    void onSignalConsumed(SignalEvent sticker);

    void onSignalReleased(SignalEvent sticker);
}
