/*
 * Reshapes the image around each sticker with the deform filter, restoring the filter first and
 * then running |count| rounds of forwardDeform calls per sticker. Each sticker's bounds come from
 * mapping its width-by-height rectangle through its matrix, so the drag points follow the sticker
 * as placed on screen. Mode 0 drags one point on each horizontal edge, at the centre's height. Any
 * other mode drags three points per side, from the top corner down to mid-height, by half the
 * sticker radius. The sign of count picks the direction, and zero does nothing; scaleX and scaleY
 * reach every call unchanged.
 */
package app.photoeditor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.http.EditorHolder;

import sticker.SignalEvent;
import app.sticker.StickerItem;

import java.util.Iterator;

public final class DeformWarpTask implements Runnable
{
    public final int mode;
    public final EditorHolder holder;
    public final int count;
    public final float scaleX;
    public final float scaleY;
    
    public DeformWarpTask(final EditorHolder holder, final int count, final float scaleX, final float scaleY, final int n) {
        super();
        this.mode = n;
        this.holder = holder;
        this.count = count;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
    
    @Override
    public final void run() {
        final BeautyDialogFragment beautyDialogFragment = (BeautyDialogFragment)this.holder.target;
        final int count = this.count;
        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        switch (this.mode) {
            case 0: {
                if (beautyDialogFragment.deformFilter != null) {
                    // restore() is called once per run, before any sticker is processed, so the
                    // rounds below start from the filter's restored state each time.
                    beautyDialogFragment.deformFilter.restore();
                    final Iterator<SignalEvent> iterator = beautyDialogFragment.photoEditorView.getStickers().iterator();
                    while (iterator.hasNext()) {
                        final StickerItem stickerItem = (StickerItem)iterator.next();
                        final PointF center = stickerItem.center;
                        final RectF rectF = new RectF();
                        final RectF rectF2 = new RectF();
                        rectF2.set(0.0f, 0.0f, (float)stickerItem.getWidth(), (float)stickerItem.getHeight());
                        // mapRect writes the bounding box of the transformed rectangle into rectF,
                        // and for a rotated sticker that box is larger than the sticker itself.
                        stickerItem.matrix.mapRect(rectF, rectF2);
                        // For example, count -2 runs two rounds of the reversed drags below, while
                        // count 0 skips the sticker entirely.
                        for (int i = 0; i < Math.abs(count); ++i) {
                            if (count > 0) {
                                // A positive count pushes both edges outward 40 px, from 20 inside
                                // to 20 outside.
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.right - 20.0f, center.y, rectF.right + 20.0f, center.y, scaleX, scaleY, stickerItem.radius, 0.01f);
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.left + 20.0f, center.y, rectF.left - 20.0f, center.y, scaleX, scaleY, stickerItem.radius, 0.01f);
                            }
                            else {
                                // A negative count reverses both drags, pulling each edge 40 px
                                // inward, from 20 outside to 20 inside.
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.right + 20.0f, center.y, rectF.right - 20.0f, center.y, scaleX, scaleY, stickerItem.radius, 0.01f);
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.left - 20.0f, center.y, rectF.left + 20.0f, center.y, scaleX, scaleY, stickerItem.radius, 0.01f);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                if (beautyDialogFragment.deformFilter != null) {
                    beautyDialogFragment.deformFilter.restore();
                    final Iterator<SignalEvent> iterator = beautyDialogFragment.photoEditorView.getStickers().iterator();
                    while (iterator.hasNext()) {
                        final StickerItem stickerItem = (StickerItem)iterator.next();
                        final PointF center = stickerItem.center;
                        final RectF rectF = new RectF();
                        final RectF rectF2 = new RectF();
                        rectF2.set(0.0f, 0.0f, (float)stickerItem.getWidth(), (float)stickerItem.getHeight());
                        stickerItem.matrix.mapRect(rectF, rectF2);
                        // This is integer division, so a radius of 45 gives a shift of 22.
                        final int halfRadius = stickerItem.radius / 2;
                        // Worked example for a box with left 100, right 300, top 50, bottom 250
                        // and centre x 200: leftMidX 150, leftQuarterX 125, rightMidX 250,
                        // rightQuarterX 275, midY 150, quarterY 100.
                        final float leftMidX = (rectF.left + center.x) / 2.0f;
                        final float leftQuarterX = (leftMidX - rectF.left) / 2.0f + rectF.left;
                        final float midY = (rectF.bottom + rectF.top) / 2.0f;
                        final float quarterY = (midY - rectF.top) / 2.0f + rectF.top;
                        final float rightMidX = (center.x + rectF.right) / 2.0f;
                        final float rightQuarterX = rectF.right - (rectF.right - rightMidX) / 2.0f;
                        // Shift three points on each side horizontally, inward for a positive count and outward otherwise
                        for (int i = 0; i < Math.abs(count); ++i) {
                            final float shift = halfRadius;
                            if (count > 0) {
                                // The strength argument rises from 0.002 at the top corner,
                                // through 0.005 at the quarter point, to 0.007 at mid-height, and
                                // the same three values are used on both sides.
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.right, rectF.top, rectF.right - shift, rectF.top, scaleX, scaleY, stickerItem.radius, 0.002f);
                                beautyDialogFragment.deformFilter.forwardDeform(rightQuarterX, quarterY, rightQuarterX - shift, quarterY, scaleX, scaleY, stickerItem.radius, 0.005f);
                                beautyDialogFragment.deformFilter.forwardDeform(rightMidX, midY, rightMidX - shift, midY, scaleX, scaleY, stickerItem.radius, 0.007f);
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.left, rectF.top, rectF.left + shift, rectF.top, scaleX, scaleY, stickerItem.radius, 0.002f);
                                beautyDialogFragment.deformFilter.forwardDeform(leftQuarterX, quarterY, leftQuarterX + shift, quarterY, scaleX, scaleY, stickerItem.radius, 0.005f);
                                beautyDialogFragment.deformFilter.forwardDeform(leftMidX, midY, leftMidX + shift, midY, scaleX, scaleY, stickerItem.radius, 0.007f);
                            }
                            else {
                                // For example, with the box above and radius 45 (shift 22), the
                                // right corner, quarter and mid points go from 300, 275 and 250 to
                                // 322, 297 and 272 in each round.
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.right, rectF.top, rectF.right + shift, rectF.top, scaleX, scaleY, stickerItem.radius, 0.002f);
                                beautyDialogFragment.deformFilter.forwardDeform(rightQuarterX, quarterY, rightQuarterX + shift, quarterY, scaleX, scaleY, stickerItem.radius, 0.005f);
                                beautyDialogFragment.deformFilter.forwardDeform(rightMidX, midY, rightMidX + shift, midY, scaleX, scaleY, stickerItem.radius, 0.007f);
                                beautyDialogFragment.deformFilter.forwardDeform(rectF.left + shift, rectF.top, rectF.left, rectF.top, scaleX, scaleY, stickerItem.radius, 0.002f);
                                beautyDialogFragment.deformFilter.forwardDeform(leftQuarterX, quarterY, leftQuarterX - shift, quarterY, scaleX, scaleY, stickerItem.radius, 0.005f);
                                beautyDialogFragment.deformFilter.forwardDeform(leftMidX, midY, leftMidX - shift, midY, scaleX, scaleY, stickerItem.radius, 0.007f);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
