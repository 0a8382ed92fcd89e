/*
 * Reapplies bloat or wrinkle deformation around every sticker in the editor view, driven by the
 * intensity seek bar. It reads the BeautyDialogFragment from the EditorHolder's target and
 * restores the deform filter. Then, for each sticker, it applies one pass per degree at the
 * sticker centre, with half the sticker width as radius. offsetX and offsetY are passed unchanged
 * to every pass.
 */
package app.photoeditor;

import android.graphics.PointF;

import app.http.EditorHolder;

import sticker.SignalEvent;
import app.sticker.StickerItem;

import java.util.Iterator;

public final class DeformStickersTask implements Runnable
{
    public final EditorHolder holder;
    public final float offsetX;
    public final float offsetY;
    
    public DeformStickersTask(final EditorHolder holder, final float offsetX, final float offsetY) {
        super();
        this.holder = holder;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    @Override
    public final void run() {
        final BeautyDialogFragment beautyDialogFragment = (BeautyDialogFragment)this.holder.target;
        final float offsetX = this.offsetX;
        final float offsetY = this.offsetY;
        // Nothing is deformed until the filter exists, but the cast to BeautyDialogFragment above
        // has already run and throws if the target is another type.
        if (beautyDialogFragment.deformFilter != null) {
            beautyDialogFragment.deformFilter.restore();
            final Iterator<SignalEvent> iterator = beautyDialogFragment.photoEditorView.getStickers().iterator();
            while (iterator.hasNext()) {
                final SignalEvent sticker = iterator.next();
                // Each sticker must be a StickerItem, because any other SignalEvent type throws
                // ClassCastException on this cast.
                final PointF center = ((StickerItem)sticker).center;
                // The number of passes is the intensity bar's |degrees| and its sign picks bloat (positive) or
                // wrinkle (negative); zero applies nothing.
                for (int i = 0; i < Math.abs(beautyDialogFragment.intensitySeekBar.getCurrentDegrees()); ++i) {
                    if (beautyDialogFragment.intensitySeekBar.getCurrentDegrees() > 0) {
                        // For example, degrees -3 gives three wrinkleDeform calls per sticker and
                        // degrees 2 gives two bloatDeform calls, each with strength 0.03.
                        beautyDialogFragment.deformFilter.bloatDeform(center.x, center.y, offsetX, offsetY, sticker.getWidth() / 2, 0.03f);
                    }
                    else if (beautyDialogFragment.intensitySeekBar.getCurrentDegrees() < 0) {
                        beautyDialogFragment.deformFilter.wrinkleDeform(center.x, center.y, offsetX, offsetY, sticker.getWidth() / 2, 0.03f);
                    }
                }
            }
        }
    }
}
