/*
 * Runs one of three actions against a BeautyDialogFragment, picked by the mode set at
 * construction. Mode 0 fits the overlay to the render viewport, mode 1 builds and installs the
 * deform filter, and any other mode restores the filter and requests a redraw. EditorClickListener
 * queues mode 2 on the GL thread for the waist reset.
 */
package app.photoeditor;

import android.widget.RelativeLayout;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

public final class DeformLayoutTask implements Runnable
{
    public final int mode;
    public final BeautyDialogFragment fragment;
    
    public DeformLayoutTask(final BeautyDialogFragment fragment, final int n) {
        super();
        this.mode = n;
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        final BeautyDialogFragment fragment = this.fragment;
        switch (this.mode) {
            default: {
                // The null check covers the time before mode 1 has created the filter and the case
                // where create returned null.
                if (fragment.deformFilter != null) {
                    fragment.deformFilter.restore();
                    fragment.glSurfaceView.requestRender();
                }
                return;
            }
            case 0: {
                // Sizes the overlay to the render viewport (fields width and height) and centres it, with
                // rule 13, so markers line up with the GL image.
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fragment.glSurfaceView.getRenderViewport().width, fragment.glSurfaceView.getRenderViewport().height);
                layoutParams.addRule(13);
                fragment.photoEditorView.setLayoutParams(layoutParams);
                return;
            }
            case 1: {
                float n = fragment.originalBitmap.getWidth();
                float n2 = fragment.originalBitmap.getHeight();
                // Gives the scale that fits the whole bitmap inside the viewport. For example, a
                // 2000x1000 bitmap in a 1000x800 viewport gives min(0.5, 0.8) = 0.5, so the mesh
                // is 1000x500. A min of 1 or more keeps the bitmap size, so the mesh is never
                // enlarged.
                final float min = Math.min(fragment.glSurfaceView.getRenderViewport().width / n, fragment.glSurfaceView.getRenderViewport().height / n2);
                if (min < 1.0f) {
                    n *= min;
                    n2 *= min;
                }
                fragment.deformFilter = CGEDeformFilterWrapper.create((int)n, (int)n2, 10.0f);
                if (fragment.deformFilter != null) {
                    fragment.deformFilter.setUndoSteps(200);
                    final CGEImageHandler imageHandler = fragment.glSurfaceView.getImageHandler();
                    // The native filter is attached by its address, and processFilters runs once
                    // so the image reflects the newly created filter.
                    imageHandler.setFilterWithAddres(fragment.deformFilter.getNativeAddress());
                    imageHandler.processFilters();
                }
                return;
            }
        }
    }
}
