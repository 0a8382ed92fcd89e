package zaltano.photomanager.securegallery.new_album.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An album cover that shifts its picture slightly with its place on the screen while a grid scrolls.
 */
public class ParallaxImageView extends AppCompatImageView {
    private static final float MAX_SHIFT = 0.1f;

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the picture by up to a tenth of the view's height, by how far down the screen it is. */
    public void setParallaxTranslation() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // A zero height would make the offset infinite or NaN.
        if (screenHeight <= 0) return;
        // Centred on the screen's middle. A 200 px tall view at the top of a 2000 px screen gives
        // (0 - 0.5) × 0.1 × 200 = -10 px, and one at the middle gives 0.
        float offset = (location[1] / (float) screenHeight - 0.5f) * MAX_SHIFT * getHeight();
        setTranslationY(offset);
    }
}
