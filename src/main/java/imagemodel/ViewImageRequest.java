/*
 * Painter that draws a ViewRenderer into a draw area, scaling the view so its pixel size fills
 * that area.
 */
package imagemodel;

import canvas.CanvasUtil;

import drawing.DrawState;

import geometry.SizeMath;

import painting.PainterBase;

import render.ViewRenderer;

import scope.DrawArea;

import transform.TransformHandle;

import util.SizePacker;

public final class ViewImageRequest extends PainterBase {
    public final ViewRenderer view;

    public ViewImageRequest(ViewRenderer renderer) {
        this.view = renderer;
    }

    @Override // painting.PainterBase
    public final long intrinsicSize() {
        ViewRenderer renderer = view;
        int viewWidth = renderer.getWidth();
        // A non-positive view dimension is reported as NaN rather than as 0 or a negative size.
        float width = viewWidth > 0 ? viewWidth : Float.NaN;
        int viewHeight = renderer.getHeight();
        return SizePacker.pack(width, viewHeight > 0 ? viewHeight : Float.NaN);
    }

    @Override // painting.PainterBase
    public final void onDraw(DrawArea drawArea) {
        ViewRenderer renderer = view;
        int viewWidth = renderer.getWidth();
        float height = 1.0f;
        // Each scale factor is the area side divided by the view side, or 1 when the view side is
        // zero or less. For example, a 200x100 view in a 400x300 area scales by 2 and 3.
        float width = viewWidth > 0 ? SizeMath.width(drawArea.getSize()) / viewWidth : 1.0f;
        int viewHeight = renderer.getHeight();
        if (viewHeight > 0) {
            height = SizeMath.height(drawArea.getSize()) / viewHeight;
        }
        DrawState drawContext = drawArea.getDrawState();
        long savedState = drawContext.getSize();
        drawContext.getCanvas().save();
        // The finally block restores the canvas and the saved size even if drawing throws, so the
        // scale never carries over into later drawing.
        try {
            ((TransformHandle) drawContext.transform).scale(width, height, 0L);
            renderer.draw(CanvasUtil.nativeCanvas(drawArea.getDrawState().getCanvas()));
        } finally {
            drawContext.getCanvas().restore();
            drawContext.setSize(savedState);
        }
    }
}
