/*
 * Runs two short ValueAnimator effects on views, and both methods only start the animation and
 * return at once. fadeSaturation animates a ColorMatrix's saturation from 0 to 1 over 900 ms,
 * gives the image a rebuilt colour filter on each frame and clears the filter at the end.
 * fadeToolbarTitleColor chains two 150 ms animators: the first fades the alpha of the title colour
 * out, its end callback lets the AnimatorListener change the title, and that callback then starts
 * the second animator, which fades the title back in.
 */
package zaltano.photomanager.securegallery.new_album.util.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

/**
 * Small view animations of the album screens.
 */
public class ToolbarAnimator {
    /**
     * Base duration in milliseconds: the saturation fade runs three times it (900 ms), and each
     * half of the title fade runs half of it (150 ms).
     */
    private static final long DURATION = 300;

    /** Brings an image from grey to full colour. */
    public static void fadeSaturation(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION * 3);
        animator.addUpdateListener(animation -> {
            matrix.setSaturation((float) animation.getAnimatedValue());
            // A new filter is built on each frame because ColorMatrixColorFilter takes the matrix
            // values when it is constructed, so later changes to the matrix do not reach a filter
            // that is already set.
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At saturation 1 the matrix is the identity, so removing the filter keeps the
                // same look and leaves no filter on the view.
                imageView.clearColorFilter();
            }
        });
        animator.start();
    }

    /** Fades the toolbar title out, lets the listener set the new title, and fades it back in. */
    public static void fadeToolbarTitleColor(Toolbar toolbar, int color, AnimatorListener listener) {
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1f, 0f).setDuration(DURATION / 2);
        fadeOut.addUpdateListener(animation -> toolbar.setTitleTextColor(withAlpha(color, (float) animation.getAnimatedValue())));
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The title changes while it is fully transparent, and the fade-in starts only
                // after this call returns.
                listener.setTitle(toolbar);
                ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION / 2);
                fadeIn.addUpdateListener(a -> toolbar.setTitleTextColor(withAlpha(color, (float) a.getAnimatedValue())));
                fadeIn.start();
            }
        });
        fadeOut.start();
    }

    private static int withAlpha(int color, float alpha) {
        // Scales the colour's own alpha and keeps its RGB: an alpha of 255 at 0.5 gives
        // round(127.5) = 128.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }
}
