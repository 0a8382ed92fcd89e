/*
 * Canvas on which every operation throws UnsupportedOperationException, whether it draws, clips,
 * builds a path, saves, restores or transforms. It holds no state. Any code that reaches it
 * through the Canvas interface fails on its first call instead of silently drawing nothing.
 */
package app.draw;

import events.EventStoreHolder;

import geometry.Rect;

import graphics.Canvas;
import graphics.ChannelFlow;
import graphics.Path;

public final class UnsupportedDrawCanvas implements Canvas {
    @Override // graphics.Canvas
    public final void clipPath(Path path) {
        // Clipping is rejected as well, so no clip region can ever be set up on this canvas.
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void clipRect(float f, float f2, float f3, float f4, int i) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void cubicTo(float f, float f2, float f3, float f4, float f5, float f6, EventStoreHolder eventStoreHolder) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void drawCircle(float f, long j, EventStoreHolder eventStoreHolder) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void drawImage(ChannelFlow channelFlow, long j, long j2, long j3, EventStoreHolder eventStoreHolder) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void drawOval(Rect rect, EventStoreHolder eventStoreHolder) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void drawPath(Path path, EventStoreHolder eventStoreHolder) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void drawRect(float f, float f2, float f3, float f4, EventStoreHolder eventStoreHolder) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void lineTo(float f, float f2) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void moveTo(float f, float f2) {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void save() {
        // Save and restore both throw, so not even a balanced save/restore pair can run against
        // this canvas.
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void transform(float[] fArr) {
        // The matrix array is never read, because the call throws before touching it.
        throw new UnsupportedOperationException();
    }

    @Override // graphics.Canvas
    public final void reset$default() {
        // Even the reset entry point throws, so this canvas cannot be brought into a usable state.
        throw new UnsupportedOperationException();
    }
}
