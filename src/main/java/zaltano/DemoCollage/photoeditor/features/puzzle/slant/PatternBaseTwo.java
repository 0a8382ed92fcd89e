package zaltano.DemoCollage.photoeditor.features.puzzle.slant;

import layout.PuzzleLayout;

/**
 * A collage layout of slant cuts; the subclass's buildLines() makes them.
 */
public abstract class PatternBaseTwo extends PuzzleLayout {
    public abstract void buildLines();

    @Override
    protected final void build() {
        buildLines();
    }

    /** One line meeting the area's two sides at fractions r1 and r2. */
    protected void addLine(float r1, float r2, int position, int direction) {
        // Same cut with the arguments reordered: position and direction first for cutLine.
        cutLine(position, direction, r1, r2);
    }

    /** A horizontal line (h1, h2) and a vertical one (v1, v2) crossing the area. */
    protected void addCross(float h1, float h2, float v1, float v2, int position) {
        cutCross(position, h1, h2, v1, v2);
    }

    protected void cutArea(int position, int horizontalLines, int verticalLines) {
        cutGridParts(position, horizontalLines, verticalLines);
    }
}
