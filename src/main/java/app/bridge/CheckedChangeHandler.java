/*
 * Updates the preview text and the shared ChipStyle of a TextStyleFragment when a style switch
 * changes; mode 0 toggles the background and mode 1 toggles full width.
 */
package app.bridge;

import android.widget.CompoundButton;
import android.widget.LinearLayout;


/**
 * One listener class serving the text style editor's two switches; mode selects the switch, so a
 * mismatched mode and target throws ClassCastException.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckedChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                TextStyleFragment instance = (TextStyleFragment) target;
                // Unchecking drops the background and resets the preview to wrap content both
                // ways, whatever style.fullWidth holds.
                if (!isChecked) {
                    instance.style.selected = false;
                    instance.previewText.setBackgroundResource(0);
                    instance.previewText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                } else if (instance.backgroundSwitch.isPressed() || instance.style.selected) {
                    instance.style.selected = true;
                    instance.applyBackground();
                } else {
                    // setChecked(false) notifies the switch's change listener before
                    // applyBackground runs with selected cleared.
                    instance.backgroundSwitch.setChecked(false);
                    instance.style.selected = false;
                    instance.applyBackground();
                }
                break;

            case 1:
                TextStyleFragment instance1 = (TextStyleFragment) target;
                if (isChecked) {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so checking stretches the
                    // preview to its parent's width and unchecking wraps it.
                    instance1.previewText.setLayoutParams(
                            new LinearLayout.LayoutParams(-1, -2)
                    );
                } else {
                    instance1.previewText.setLayoutParams(
                            new LinearLayout.LayoutParams(-2, -2)
                    );
                }

                instance1.style.fullWidth = isChecked;
                break;

            default:
                break;
        }

    }
}
