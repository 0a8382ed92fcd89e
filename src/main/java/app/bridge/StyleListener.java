/*
 * Callback contract receiving an edited ChipStyle, plus a reset request.
 */
package app.bridge;

public interface StyleListener {
    void onStyleChanged(ChipStyle style);
    void reset();
}
