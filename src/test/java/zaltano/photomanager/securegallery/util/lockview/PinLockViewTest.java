/*
 * Types key sequences on a PIN pad set to four digits and records each PIN that the listener
 * reports complete. It checks that delete drops the last digit and that completion fires on the
 * fourth digit. It also checks that the pad takes a new PIN after a reset, and that the hash
 * helper's output for the second PIN equals the expected hex string.
 */
package zaltano.photomanager.securegallery.util.lockview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hashing.PinHashUtil;
import zaltano.photomanager.securegallery.R;

/**
 * The vault's PIN pad: a PIN is complete at four digits, and the vault compares its SHA-256 with
 * the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class PinLockViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> completed = new ArrayList<>();
    private final PinLockView pad = new PinLockView(app);

    private void type(int... keys) {
        for (int key : keys) pad.findViewById(key).performClick();
    }

    @Test
    public void fourDigitsCompleteThePinWhichIsCheckedByItsHash() {
        IndicatorDots dots = new IndicatorDots(app);
        pad.attachIndicatorDots(dots);
        dots.setIndicatorType(IndicatorDots.FILL);
        pad.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                completed.add(pin);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });
        pad.setPinLength(4);

        // The keys 9, 8, delete, 1, 2 leave 9, 1, 2: the delete drops the 8, and three dots show
        // three digits.
        type(R.id.pin_key_9, R.id.pin_key_8, R.id.pin_key_delete, R.id.pin_key_1, R.id.pin_key_2);
        assertEquals(3, dots.getChildCount());
        // The 3 is the fourth digit and completes 9123; the 5 typed after it adds no second
        // completion.
        type(R.id.pin_key_3, R.id.pin_key_5);
        assertEquals(List.of("9123"), completed);

        pad.resetPinLockView();
        type(R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3, R.id.pin_key_4);
        assertEquals("1234", completed.get(1));
        assertEquals("03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4", PinHashUtil.sha256(completed.get(1)));
    }
}
