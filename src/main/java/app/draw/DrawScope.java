/*
 * Drawing scope over a packed canvas size, plus static helpers that fill in defaulted arguments
 * before calling the real draw methods. Each helper reads bits from an int mask. A set bit
 * replaces the caller's argument with a fixed default, such as a zero offset, the remaining canvas
 * size, alpha 1.0F or DefaultDrawStyle.instance. Size and center both come from getDrawContext.
 */
package app.draw;

import ads.CanvasDrawContext;

import geometry.Offset;
import geometry.Size;

import graphics.ChannelFlow;
import graphics.Paint;
import graphics.Path;
import graphics.ThemeOptionClickListener;

import node.DrawContext;

import unit.Density;
import unit.LayoutDirection;

import util.PackedSize;

public interface DrawScope extends Density {
    // Bits of mask mark the arguments that fall back to their defaults.
    static void drawBrushRoundRectDefaults(DrawContext drawContext, ThemeOptionClickListener option, long topLeft, long size, long cornerRadius, IdentityScale style, int mask) {
        // Bit 2 moves the origin to zero. The offset is settled first because the defaulted size
        // below is measured from it.
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        // Bit 4 sizes to what remains of the canvas past the offset, and bit 0x20 picks the
        // default style. Alpha is always passed as 1.0F.
        drawContext.drawBrushRoundRect(option, offset, (mask & 4) != 0 ? sizeFrom(drawContext.canvasScope.getSizeValue(), offset) : size, cornerRadius, 1.0F, (mask & 0x20) != 0 ? DefaultDrawStyle.instance : style);
    }

    // Size left over from the given size after moving by the given offset.
    static long sizeFrom(long size, long offset) {
        // Example: a 100 by 50 size with offset (10, 5) gives 90 by 45, while an offset beyond the
        // edge subtracts to a negative width or height.
        return PackedSize.pack(Size.getWidth(size) - Offset.getX(offset), Size.getHeight(size) - Offset.getY(offset));
    }

    static void drawBrushRectDefaults(DrawContext drawContext, ThemeOptionClickListener option, long topLeft, long size, float alpha, IdentityScale style, int mask) {
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        // Same scheme as the round-rect helper, but bit 8 forces alpha to 1.0F and bit 0x10
        // chooses the default style.
        drawContext.drawBrushRect(option, offset, (mask & 4) != 0 ? sizeFrom(drawContext.canvasScope.getSizeValue(), offset) : size, (mask & 8) != 0 ? 1.0F : alpha, (mask & 0x10) != 0 ? DefaultDrawStyle.instance : style);
    }

    static void drawCircleDefaults(DrawScope drawScope, long color, long size, int mask) {
        // The second argument is always zero. Bit 4 substitutes the full drawing size, and bit
        // 0x40 passes 3 instead of 0 last.
        drawScope.drawCircle(color, 0L, (mask & 4) != 0 ? sizeFrom(drawScope.getSizeValue(), 0L) : size, DefaultDrawStyle.instance, (mask & 0x40) != 0 ? 3 : 0);
    }

    static void drawPathDefaults(DrawScope drawScope, Path path, ThemeOptionClickListener option, float alpha, PathDrawStyle style, int mask) {
        drawScope.drawPath(path, option, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? DefaultDrawStyle.instance : style, (mask & 0x20) != 0 ? 3 : 0);
    }

    static void drawCanvasCircleDefaults(DrawContext drawContext, long color, float radius, long center, int mask) {
        // Bit 4 centers on the canvas. Drawing then goes straight to the underlying canvas with a
        // paint configured from the color, the default style and 3.
        long circleCenter = (mask & 4) != 0 ? drawContext.canvasScope.getCenter() : center;
        CanvasDrawScope scope = drawContext.canvasScope;
        DefaultDrawStyle style = DefaultDrawStyle.instance;
        scope.drawParams.canvas.drawCircle(radius, circleCenter, CanvasDrawScope.configurePaint(scope, color, style, 3));
    }

    static void drawImageRectDefaults(DrawScope drawScope, ChannelFlow image, long size, long dstSize, float alpha, Paint paint, int blendMode, int mask) {
        // The source offset is zero. Bit 0x10 reuses size as the destination size, bit 0x20 sets
        // alpha to 1.0F and bit 0x200 sets mode 1, while paint passes through unchanged.
        drawScope.drawImageRect(image, 0L, size, (mask & 0x10) != 0 ? size : dstSize, (mask & 0x20) != 0 ? 1.0F : alpha, paint, (mask & 0x200) != 0 ? 1 : blendMode);
    }

    default long getCenter() {
        return PackedSize.center(getDrawContext().getPackedSize());
    }

    default long getSizeValue() {
        return getDrawContext().getPackedSize();
    }

    CanvasDrawContext getDrawContext();

    void drawImageRect(ChannelFlow channelFlow, long j, long j2, long j3, float f, Paint paint, int i);

    LayoutDirection getLayoutDirection();

    void drawPath(Path path, ThemeOptionClickListener themeOptionClickListener, float f, IdentityScale identityScale, int i);

    void drawCircle(long j, long j2, long j3, IdentityScale identityScale, int i);
}
