package pattern;

import layout.PuzzleLayout;

/**
 * A collage layout of straight cuts; the subclass's applyPattern() makes them.
 */
public abstract class PatternBase extends PuzzleLayout {
    public abstract void applyPattern();

    /**
     * Final, so subclasses describe their cuts only through applyPattern.
     */
    @Override
    protected final void build() {
        applyPattern();
    }

    /** One straight line across the area at the fraction given. */
    protected void addLine(float ratio, int position, int direction) {
        // The same ratio at both ends keeps the line straight.
        cutLine(position, direction, ratio, ratio);
    }

    /** A grid of (horizontalLines + 1) rows by (verticalLines + 1) columns. */
    protected void cutGrid(int position, int horizontalLines, int verticalLines) {
        cutGridParts(position, horizontalLines, verticalLines);
    }

    protected void cutEqualParts(int position, int parts, int direction) {
        cutEqual(position, parts, direction);
    }

    protected void addCross(int position, float horizontalRatio, float verticalRatio) {
        // Each cut has the same ratio at both ends, so both arms of the cross stay straight.
        cutCross(position, horizontalRatio, horizontalRatio, verticalRatio, verticalRatio);
    }

    protected void cutSpiral(int position) {
        cutSpiralArea(position);
    }
}
