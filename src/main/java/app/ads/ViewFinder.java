package app.ads;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view bindings' lookup of a required view below the layout's root (AndroidX ViewBindings, with
 * the id first); a null answer is a missing view.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * The result is cast to T without a check, so a wrong type fails where the caller uses it, not
     * here.
     */
    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
