/*
 * Animator update listener that feeds a GuideView's pulse values on each frame and requests a
 * redraw. Mode 0 drives the primary values; any other mode drives the secondary one.
 */
package showcase.guide;

import android.animation.ValueAnimator;

import showcase.view.video.lib.GuideView;

public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideView guide;
    public final ValueAnimator animator;
    public final int mode;

    public PulseUpdateListener(GuideView guide, ValueAnimator animator, int mode) {
        this.mode = mode;
        this.guide = guide;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                GuideView guide = this.guide;
                guide.primaryAnimValue = (Float) animator.getAnimatedValue();
                // The offset is the animated value minus baseOffset; for example, 12 with a
                // baseOffset of 10 gives 2.
                guide.primaryOffsetValue = (Float) animator.getAnimatedValue() - guide.baseOffset;
                // postInvalidate schedules a redraw and can be called from any thread.
                guide.postInvalidate();
                return;
            default:
                GuideView guide2 = this.guide;
                guide2.secondaryAnimValue = (Float) animator.getAnimatedValue();
                guide2.postInvalidate();
        }
    }
}
