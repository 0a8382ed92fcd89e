package layout;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One cell of a collage layout: a four-cornered shape (a rectangle, or slanted where a slant line
 * cut it), drawn inset by the layout's padding and rounded by its radius.
 */
public final class Area {
    public final PointF lt, rt, rb, lb;
    float padding;
    float radian;

    public Area(PointF lt, PointF rt, PointF rb, PointF lb) {
        this.lt = lt;
        this.rt = rt;
        this.rb = rb;
        this.lb = lb;
    }

    /** The point at fractions (u across, v down) of the shape, between its corners. */
    public PointF at(float u, float v) {
        // Blends along the top and bottom edges by u, then between those two points by v: at(0.5,
        // 0.5) of a 0..100 square is (50, 50).
        float topX = lt.x + (rt.x - lt.x) * u, topY = lt.y + (rt.y - lt.y) * u;
        float botX = lb.x + (rb.x - lb.x) * u, botY = lb.y + (rb.y - lb.y) * u;
        return new PointF(topX + (botX - topX) * v, topY + (botY - topY) * v);
    }

    /**
     * The four bounds give the box around a slanted shape.
     */
    public float left() {
        return Math.min(lt.x, lb.x);
    }

    public float top() {
        return Math.min(lt.y, rt.y);
    }

    public float right() {
        return Math.max(rt.x, rb.x);
    }

    public float bottom() {
        return Math.max(lb.y, rb.y);
    }

    public float centerX() {
        return (left() + right()) / 2;
    }

    public float centerY() {
        return (top() + bottom()) / 2;
    }

    public float width() {
        return right() - left();
    }

    public float height() {
        return bottom() - top();
    }

    /** The bounds, inset by the padding. */
    public RectF getAreaRect() {
        // Padding insets each side: a 100 wide area with padding 10 gives 80.
        return new RectF(left() + padding, top() + padding, right() - padding, bottom() - padding);
    }

    public boolean isRectangle() {
        // Exact float equality: it holds when cuts share corner points, as straight cuts do.
        return lt.x == lb.x && rt.x == rb.x && lt.y == rt.y && lb.y == rb.y;
    }

    /** The outline pieces are clipped to. */
    public Path getAreaPath() {
        Path path = new Path();
        if (isRectangle()) {
            path.addRoundRect(getAreaRect(), radian, radian, Path.Direction.CW);
            return path;
        }
        float cx = centerX(), cy = centerY();
        PointF[] corners = {lt, rt, rb, lb};
        for (int i = 0; i < 4; i++) {
            // Each corner moves by padding toward the centre on each axis; signum is 0 when a
            // corner is level with the centre, so it stays put there. Slanted shapes get no
            // rounded corners.
            float x = corners[i].x + Math.signum(cx - corners[i].x) * padding;
            float y = corners[i].y + Math.signum(cy - corners[i].y) * padding;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    /** Whether the point is inside the four corners. */
    public boolean contains(float x, float y) {
        PointF[] p = {lt, rt, rb, lb};
        boolean inside = false;
        for (int i = 0, j = 3; i < 4; j = i++) {
            // Ray casting: each edge a rightward ray crosses flips inside; the y test skips
            // horizontal edges, so the division never divides by zero.
            if ((p[i].y > y) != (p[j].y > y) && x < (p[j].x - p[i].x) * (y - p[i].y) / (p[j].y - p[i].y) + p[i].x) inside = !inside;
        }
        return inside;
    }
}
