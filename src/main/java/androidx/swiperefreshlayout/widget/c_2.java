package androidx.swiperefreshlayout.widget;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The app's animation listener merged into this package: case 2 is the rate dialog's top
 * animation, which is hidden once it has played.
 */
public final class c_2 implements Animator.AnimatorListener {
    private final int kind;
    private final Object owner;
    private final Object view;

    public c_2(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Kind 2 casts view to LottieAnimationView, so that kind must be built with one; every
        // other kind ignores the end.
        if (kind == 2) {
            ((LottieAnimationView) view).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
