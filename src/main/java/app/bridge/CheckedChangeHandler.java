package app.bridge;

import app.holder.TaggedHolder;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.hq0;
import com.google.android.material.chip.Chip;

/**
 * One listener class serving several targets; mode selects how target is cast, so a mismatched
 * mode and target throws ClassCastException.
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
                // Unchecking clears the background and shrinks the preview back to wrap-content
                // width.
                if (!isChecked) {
                    instance.style.selected = false;
                    instance.previewText.setBackgroundResource(0);
                    instance.previewText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                } else if (instance.backgroundSwitch.isPressed() || instance.style.selected) {
                    instance.style.selected = true;
                    instance.applyBackground();
                } else {
                    // Calling setChecked(false) here fires this listener again with isChecked
                    // false, which runs the clearing branch.
                    instance.backgroundSwitch.setChecked(false);
                    instance.style.selected = false;
                    instance.applyBackground();
                }
                break;

            case 1:
                TextStyleFragment instance1 = (TextStyleFragment) target;
                if (isChecked) {
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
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
                // For a Chip target the chip's own stored listener still receives the event after
                // the group delegate is updated.
                Chip instance2 = (Chip) target;
                if (instance2.j != null) {
                    hq0 delegate = (hq0) ((TaggedHolder) instance2.j).target;
                    if (isChecked ? delegate.a(instance2) : delegate.e(instance2, delegate.b)) {
                        delegate.d();
                    }
                }

                if (instance2.i != null) {
                    instance2.i.onCheckedChanged(buttonView, isChecked);
                }
                break;
        }

    }
}
