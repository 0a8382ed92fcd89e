/*
 * Defers an expanded-state update to the next draw: on the first pre-draw pass the listener
 * removes itself and, if the behavior still reports the state captured at construction, calls
 * onExpandedStateChange without animation for the target, which must be a FloatingActionButton.
 */
package ui.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableTarget;

public final class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int expectedState;
    public final ExpandableTarget target;

    public ExpandablePreDrawListener(ExpandableBehavior behavior, View view, int expectedState, ExpandableTarget target) {
        this.behavior = behavior;
        this.view = view;
        this.expectedState = expectedState;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior behavior = this.behavior;
        if (behavior.currentState == this.expectedState) {
            ExpandableTarget target = this.target;
            behavior.onExpandedStateChange((View) target, this.view, ((FloatingActionButton) target).o.a, false);
        }

        // Returning false cancels this draw pass, so the view draws again after the update.
        return false;
    }
}
