/*
 * Immutable shadow spec; the constructor takes radius, dx, dy, color, unlike the field order.
 */
package app.bridge;

public final class ShadowStyle {
    public final int color; public final int dx; public final int dy; public final int radius;

    public ShadowStyle(int radius, int dx, int dy, int color) {
        this.radius = radius; this.dx = dx; this.dy = dy; this.color = color;
    }
}
