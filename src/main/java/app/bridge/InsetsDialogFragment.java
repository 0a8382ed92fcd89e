package app.bridge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * A full-screen tool dialog drawn under the system bars, on a black background unless the tool
 * picks another. While its loading view shows, the dialog takes no touches.
 */
public abstract class InsetsDialogFragment extends DialogFragment {
    public View loadingView;
    /**
     * Subclasses must change this before onStart, because onStart is where it is applied to the
     * window.
     */
    protected int backgroundColor = Color.BLACK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        // The window is filled edge to edge with the chosen colour. Touches stay blocked only
        // while setProgressVisible has set FLAG_NOT_TOUCHABLE.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }

    /** Touches are blocked while the tool works on the photo. */
    public void setProgressVisible(boolean visible) {
        // loadingView must be assigned by the subclass before this is called.
        if (visible) {
            requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            requireDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
