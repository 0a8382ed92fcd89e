/*
 * Builds a numeric keypad in code as four rows of 64 dp text keys and keeps the digits typed so
 * far in a StringBuilder. Digit keys append until the PIN length is reached, and the delete key
 * removes the last digit. Each change refreshes any attached IndicatorDots and tells the listener
 * whether the PIN is complete, empty or changed. Setting the length or calling resetPinLockView
 * clears the typed digits without any call to the listener.
 */
package zaltano.photomanager.securegallery.util.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaltano.photomanager.securegallery.R;

/**
 * A keypad for typing a PIN: the digits 1 to 9 and 0, and a key that deletes the last digit. Typing
 * stops at the PIN length, which reports the PIN as complete.
 */
public class PinLockView extends LinearLayout {
    /**
     * Indexed by digit value, so the key '7' gets pin_key_7.
     */
    private static final int[] DIGIT_IDS = {R.id.pin_key_0, R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3,
            R.id.pin_key_4, R.id.pin_key_5, R.id.pin_key_6, R.id.pin_key_7, R.id.pin_key_8, R.id.pin_key_9};
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The space at the start of the last row becomes a blank key with no id or listener, which
        // keeps 0 under 8.
        String[] rows = {"123", "456", "789", " 0<"};
        for (String row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER);
            for (char key : row.toCharArray()) {
                TextView button = new TextView(context);
                int size = Math.round(64 * getResources().getDisplayMetrics().density);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(24);
                button.setTextColor(context.getColor(R.color.textColorPrimary));
                if (Character.isDigit(key)) {
                    // Char arithmetic: '7' - '0' = 7.
                    int digit = key - '0';
                    button.setId(DIGIT_IDS[digit]);
                    button.setText(String.valueOf(key));
                    button.setOnClickListener(v -> onDigit(digit));
                } else if (key == '<') {
                    button.setId(R.id.pin_key_delete);
                    button.setText("\u232B");
                    button.setOnClickListener(v -> onDelete());
                }
                line.addView(button, new LayoutParams(size, size));
            }
            addView(line);
        }
    }

    private void onDigit(int digit) {
        // Taps past the length are ignored, so onComplete fires once for a full PIN until a delete
        // or a reset.
        if (pin.length() >= pinLength) return;
        pin.append(digit);
        updateDots();
        if (listener == null) return;
        // The last digit sends onComplete instead of onPinChange: with length 4, the fourth digit
        // calls only onComplete.
        if (pin.length() == pinLength) {
            listener.onComplete(pin.toString());
        } else {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void onDelete() {
        if (pin.length() == 0) return;
        pin.deleteCharAt(pin.length() - 1);
        updateDots();
        if (listener == null) return;
        // Deleting down to nothing sends onEmpty instead of onPinChange with a length of 0.
        if (pin.length() == 0) {
            listener.onEmpty();
        } else {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void updateDots() {
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        // The dots take this view's length, so the FIXED type draws the right number of dots.
        dots.setPinLength(pinLength);
        updateDots();
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) indicatorDots.setPinLength(pinLength);
        // Clearing the typed digits here keeps them from being longer than a new, shorter length.
        resetPinLockView();
    }

    /** Clears the typed digits. */
    public void resetPinLockView() {
        pin.setLength(0);
        updateDots();
    }
}
