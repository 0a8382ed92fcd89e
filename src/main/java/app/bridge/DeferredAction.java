/*
 * Applies one pixel value to the text style editor's layout: in mode 0 it becomes the editor
 * panel's bottom margin and the height of both the keyboard spacer and the keyboard overlay, while
 * other modes do nothing. As a Runnable it can be posted to run on a later pass of the UI thread.
 */
package app.bridge;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;


/**
 * Runnable for posting an int to one of several targets; mode picks the cast and callee.
 */
public final class DeferredAction implements Runnable {
    public final int value;
    public final int mode;
    public final Object target;

    public DeferredAction(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TextStyleFragment instance = (TextStyleFragment) target;
                // All three views must sit in a ConstraintLayout, or the cast throws
                // ClassCastException.
                ViewGroup.MarginLayoutParams panelParams = (ConstraintLayout.LayoutParams) instance.editorPanel
                        .getLayoutParams();
                int v1 = value;
                panelParams.bottomMargin = v1;
                // Reassigning the params makes the view request a new layout; invalidate then
                // redraws it.
                instance.editorPanel.setLayoutParams(panelParams);
                instance.editorPanel.invalidate();

                ViewGroup.MarginLayoutParams moreParams = (ConstraintLayout.LayoutParams) instance.keyboardSpacer
                        .getLayoutParams();
                moreParams.height = v1;
                instance.keyboardSpacer.setLayoutParams(moreParams);
                instance.keyboardSpacer.invalidate();

                ViewGroup.MarginLayoutParams darkParams = (ConstraintLayout.LayoutParams) instance.keyboardOverlay
                        .getLayoutParams();
                darkParams.height = v1;
                instance.keyboardOverlay.setLayoutParams(darkParams);
                instance.keyboardOverlay.invalidate();
                break;

            default:
                break;
        }

    }
}
