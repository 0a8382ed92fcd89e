/*
 * Applies one forwardDeform call on the fragment's deform filter. It moves from the last touch
 * point stored on the BeautyDialogFragment to the target point given at construction, reading the
 * fragment from a TypedHolder.
 */
package app.photoeditor;

import org.wysaid.view.ImageGLSurfaceView;

import app.holder.TypedHolder;

public final class DeformTouchTask implements Runnable
{
    public final TypedHolder holder;
    public final float targetX;
    public final float targetY;
    public final ImageGLSurfaceView.Viewport deformParams;
    public final float radius;
    
    public DeformTouchTask(final TypedHolder holder, final float targetX, final float targetY, final ImageGLSurfaceView.Viewport deformParams, final float radius) {
        super();
        this.holder = holder;
        this.targetX = targetX;
        this.targetY = targetY;
        this.deformParams = deformParams;
        this.radius = radius;
    }
    
    @Override
    public final void run() {
        final BeautyDialogFragment beautyDialogFragment = (BeautyDialogFragment)this.holder.target;
        final float targetX = this.targetX;
        final float targetY = this.targetY;
        final ImageGLSurfaceView.Viewport deformParams = this.deformParams;
        final float radius = this.radius;
        if (beautyDialogFragment.deformFilter != null) {
            // Width and height come from the viewport captured at construction and are not read at
            // run time. The call uses a fixed 200 radius and 0.02 strength, and nothing runs while
            // the filter is null.
            beautyDialogFragment.deformFilter.forwardDeform(beautyDialogFragment.lastTouchX, beautyDialogFragment.lastTouchY, targetX, targetY, deformParams.width, deformParams.height, 200.0f, 0.02f);
        }
    }
}
