package layout;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A collage layout: the frame is cut into areas by a fixed list of steps. Each step cuts the area
 * at a position of the current list, whose areas are kept in reading order (top to bottom, then
 * left to right), so a later step names an area made by an earlier one. Directions: 1 cuts with a
 * horizontal line (top and bottom parts), 2 with a vertical one (left and right parts).
 */
public abstract class PuzzleLayout {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private final List<Area> areas = new ArrayList<>();
    private final List<Step> steps = new ArrayList<>();
    /**
     * Until setOuterBounds is called, areas are cut from the unit square.
     */
    private final RectF bounds = new RectF(0, 0, 1, 1);
    private float padding;
    private float radian;
    private boolean built;

    /** Runs the layout's own cut steps. */
    protected abstract void build();

    /** The frame the areas are cut from, in view coordinates; the areas are cut again. */
    public void setOuterBounds(RectF outer) {
        bounds.set(outer);
        // Marks the areas stale: the next read recuts them from these bounds, and padding and
        // radius carry over.
        built = false;
    }

    public RectF getOuterBounds() {
        return new RectF(bounds);
    }

    private void ensureBuilt() {
        if (built) return;
        // Set before build(), so a getter called from build() does not start another build.
        built = true;
        areas.clear();
        // Steps are cleared with the areas, so getInfo records only the latest build's steps.
        steps.clear();
        // The whole frame is area 0, the one the first step cuts.
        areas.add(new Area(new PointF(bounds.left, bounds.top), new PointF(bounds.right, bounds.top),
                new PointF(bounds.right, bounds.bottom), new PointF(bounds.left, bounds.bottom)));
        build();
        // New areas start with padding and radius 0, so they are copied on here.
        applyInsets();
    }

    public int getAreaCount() {
        ensureBuilt();
        return areas.size();
    }

    public Area getArea(int position) {
        ensureBuilt();
        // position indexes the list in reading order; out of range throws
        // IndexOutOfBoundsException.
        return areas.get(position);
    }

    public List<Area> getAreas() {
        ensureBuilt();
        // A read-only view of the live list: a later rebuild changes what it shows.
        return Collections.unmodifiableList(areas);
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
        // Only reaches areas that exist now; stale areas get the value at their rebuild.
        applyInsets();
    }

    public float getRadian() {
        return radian;
    }

    public void setRadian(float radian) {
        this.radian = radian;
        applyInsets();
    }

    private void applyInsets() {
        for (Area area : areas) {
            area.padding = padding;
            area.radian = radian;
        }
    }

    /** What the layout is made of: its cut steps, so another layout of the same shape can be made. */
    public Info getInfo() {
        ensureBuilt();
        // The list is copied, so a later rebuild leaves this Info as it is.
        return new Info(new ArrayList<>(steps), padding, radian);
    }

    /** Replays recorded steps (used by a layout made from an Info). */
    protected void replay(List<Step> recorded) {
        // Must run from build(), on the single frame area: positions refer to the list as each
        // step left it. Each cut records itself again, so the new layout's Info matches.
        for (Step step : recorded) {
            switch (step.op) {
                case Step.LINE: cutLine(step.position, step.direction, step.a, step.b); break;
                case Step.EQUAL: cutEqual(step.position, step.parts, step.direction); break;
                // GRID keeps horizontal lines in parts and vertical lines in direction, as
                // cutGridParts recorded them.
                case Step.GRID: cutGridParts(step.position, step.parts, step.direction); break;
                case Step.CROSS: cutCross(step.position, step.a, step.b, step.c, step.d); break;
                // Any op other than LINE, EQUAL, GRID or CROSS replays as a spiral.
                default: cutSpiralArea(step.position);
            }
        }
    }

    private static PointF lerp(PointF from, PointF to, float t) {
        return new PointF(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
    }

    private Area take(int position) {
        return areas.remove(position);
    }

    private void put(List<Area> parts) {
        areas.addAll(parts);
        // Rows are told apart when top-left y differs by over 0.5 in bounds units, so rounding in
        // a slanted cut does not split a row; within a row, by x. Areas not cut can move to other
        // positions.
        Collections.sort(areas, (a, b) -> Math.abs(a.lt.y - b.lt.y) > 0.5f ? Float.compare(a.lt.y, b.lt.y) : Float.compare(a.lt.x, b.lt.x));
    }

    /** Cuts the area with one line meeting its two sides at fractions r1 and r2 (equal for a straight cut). */
    protected void cutLine(int position, int direction, float r1, float r2) {
        // Recorded before the cut, with r1 and r2 in a and b.
        steps.add(new Step(Step.LINE, position, direction, 0, r1, r2, 0, 0));
        Area a = take(position);
        List<Area> parts = new ArrayList<>();
        if (direction == HORIZONTAL) {
            // r1 runs down the left side, r2 down the right: 0.3 and 0.7 on a 0..100 square cut
            // from (0,30) to (100,70).
            PointF left = lerp(a.lt, a.lb, r1), right = lerp(a.rt, a.rb, r2);
            parts.add(new Area(a.lt, a.rt, right, left));
            parts.add(new Area(left, right, a.rb, a.lb));
        } else {
            // Here r1 runs along the top and r2 along the bottom.
            PointF top = lerp(a.lt, a.rt, r1), bottom = lerp(a.lb, a.rb, r2);
            parts.add(new Area(a.lt, top, bottom, a.lb));
            parts.add(new Area(top, a.rt, a.rb, bottom));
        }
        put(parts);
    }

    /** Cuts the area into equal parts, in rows (horizontal) or columns (vertical). */
    protected void cutEqual(int position, int count, int direction) {
        steps.add(new Step(Step.EQUAL, position, direction, count, 0, 0, 0, 0));
        Area a = take(position);
        List<Area> parts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Count 3 gives bands 0 to 1/3, 1/3 to 2/3 and 2/3 to 1; count 0 removes the area and
            // adds nothing.
            float from = (float) i / count, to = (float) (i + 1) / count;
            if (direction == HORIZONTAL) {
                parts.add(new Area(lerp(a.lt, a.lb, from), lerp(a.rt, a.rb, from), lerp(a.rt, a.rb, to), lerp(a.lt, a.lb, to)));
            } else {
                parts.add(new Area(lerp(a.lt, a.rt, from), lerp(a.lt, a.rt, to), lerp(a.lb, a.rb, to), lerp(a.lb, a.rb, from)));
            }
        }
        put(parts);
    }

    /** Cuts the area into a grid by the given numbers of horizontal and vertical lines. */
    protected void cutGridParts(int position, int horizontalLines, int verticalLines) {
        steps.add(new Step(Step.GRID, position, verticalLines, horizontalLines, 0, 0, 0, 0));
        Area a = take(position);
        List<Area> parts = new ArrayList<>();
        // Lines count cuts: 1 horizontal and 2 vertical lines give 2 rows of 3, six parts.
        int rows = horizontalLines + 1, cols = verticalLines + 1;
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++) {
                float u0 = (float) c / cols, u1 = (float) (c + 1) / cols, v0 = (float) r / rows, v1 = (float) (r + 1) / rows;
                // at() keeps slanted sides slanted in every cell.
                parts.add(new Area(a.at(u0, v0), a.at(u1, v0), a.at(u1, v1), a.at(u0, v1)));
            }
        put(parts);
    }

    /**
     * Cuts the area into four with a horizontal line (meeting the sides at h1 and h2) and a vertical
     * one (meeting the top and bottom at v1 and v2).
     */
    protected void cutCross(int position, float h1, float h2, float v1, float v2) {
        steps.add(new Step(Step.CROSS, position, 0, 0, h1, h2, v1, v2));
        Area a = take(position);
        PointF left = lerp(a.lt, a.lb, h1), right = lerp(a.rt, a.rb, h2);
        PointF top = lerp(a.lt, a.rt, v1), bottom = lerp(a.lb, a.rb, v2);
        // The two cut lines meet here, which for slanted cuts need not be the middle.
        PointF cross = intersection(left, right, top, bottom);
        List<Area> parts = new ArrayList<>();
        // The order of the parts here does not matter; put sorts them.
        parts.add(new Area(a.lt, top, cross, left));
        parts.add(new Area(top, a.rt, right, cross));
        parts.add(new Area(left, cross, bottom, a.lb));
        parts.add(new Area(cross, right, a.rb, bottom));
        put(parts);
    }

    /** Cuts the area into five: four parts turning around a square in the middle. */
    protected void cutSpiralArea(int position) {
        steps.add(new Step(Step.SPIRAL, position, 0, 0, 0, 0, 0, 0));
        Area a = take(position);
        // On a 0..90 square: top 0-60 by 0-30, right 60-90 by 0-60, left 0-30 by 30-90, bottom
        // 30-90 by 60-90, centre 30-60 square.
        float t1 = 1f / 3, t2 = 2f / 3;
        List<Area> parts = new ArrayList<>();
        parts.add(new Area(a.at(0, 0), a.at(t2, 0), a.at(t2, t1), a.at(0, t1)));
        parts.add(new Area(a.at(t2, 0), a.at(1, 0), a.at(1, t2), a.at(t2, t2)));
        parts.add(new Area(a.at(0, t1), a.at(t1, t1), a.at(t1, 1), a.at(0, 1)));
        parts.add(new Area(a.at(t1, t1), a.at(t2, t1), a.at(t2, t2), a.at(t1, t2)));
        parts.add(new Area(a.at(t1, t2), a.at(1, t2), a.at(1, 1), a.at(t1, 1)));
        put(parts);
    }

    private static PointF intersection(PointF p1, PointF p2, PointF p3, PointF p4) {
        float d = (p1.x - p2.x) * (p3.y - p4.y) - (p1.y - p2.y) * (p3.x - p4.x);
        // Parallel lines never meet; the horizontal's middle x and the vertical's middle y are
        // used instead.
        if (d == 0) return new PointF((p1.x + p2.x) / 2, (p3.y + p4.y) / 2);
        // t is how far from p1 toward p2 the crossing lies, 0 at p1 and 1 at p2.
        float t = ((p1.x - p3.x) * (p3.y - p4.y) - (p1.y - p3.y) * (p3.x - p4.x)) / d;
        return new PointF(p1.x + t * (p2.x - p1.x), p1.y + t * (p2.y - p1.y));
    }

    /** One recorded cut. */
    public static final class Step {
        static final int LINE = 0, EQUAL = 1, GRID = 2, CROSS = 3, SPIRAL = 4;
        /**
         * A field the cut does not use holds 0.
         */
        final int op, position, direction, parts;
        final float a, b, c, d;

        Step(int op, int position, int direction, int parts, float a, float b, float c, float d) {
            this.op = op;
            this.position = position;
            this.direction = direction;
            this.parts = parts;
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    /** The steps, padding and corner radius of a layout. */
    public static final class Info {
        public final List<Step> steps;
        public final float padding;
        public final float radian;

        /**
         * getInfo passes a copied list, so this Info owns its steps.
         */
        Info(List<Step> steps, float padding, float radian) {
            this.steps = steps;
            this.padding = padding;
            this.radian = radian;
        }
    }
}
