/*
 * Maps two selectors, type and variant, to a fixed list of cut calls on the inherited
 * PatternBaseTwo builder. The constructor only stores the two ints, and buildLines reads them. It
 * runs a nested switch, and each branch issues a short run of addLine, addCross or cutArea calls
 * and then returns. A type and variant pair with no branch of its own returns without adding
 * anything.
 */
package app.puzzle;

import zaltano.DemoCollage.photoeditor.features.puzzle.slant.PatternBaseTwo;

public final class SlantPuzzleLayout extends PatternBaseTwo {

    /**
     * Outer selector in buildLines. Values 0 to 4 have their own case, and every other value,
     * negative ones included, falls into the default branch.
     */
    public final int type;
    /**
     * Inner selector within the chosen type. Its valid range depends on type: 0 to 6 under type 0,
     * but only 0 under type 2.
     */
    public final int variant;

    /**
     * Parameters arrive as variant then type, the reverse of the field order, so swapped arguments
     * select a different layout or an empty one.
     */
    public SlantPuzzleLayout(int variant, int type) {
        this.type = type;
        this.variant = variant;
    }

    @Override
    public final void buildLines() {
        switch (type) {
            case 0:
                switch (variant) {
                    case 0:
                        addLine(0.5f, 0.5f, 0, 1);
                        addLine(0.3f, 0.3f, 0, 2);
                        addLine(0.7f, 0.7f, 2, 2);
                        return;
                    case 1:
                        addLine(0.5f, 0.5f, 0, 2);
                        addLine(0.3f, 0.3f, 0, 1);
                        addLine(0.7f, 0.7f, 1, 1);
                        return;
                    case 2:
                        addLine(0.6666667f, 0.6666667f, 0, 1);
                        addLine(0.6666667f, 0.6666667f, 0, 2);
                        addLine(0.6666667f, 0.6666667f, 2, 2);
                        return;
                    case 3:
                        addLine(0.33333334f, 0.33333334f, 0, 1);
                        addLine(0.33333334f, 0.33333334f, 0, 2);
                        addLine(0.33333334f, 0.33333334f, 2, 2);
                        return;
                    case 4:
                        addLine(0.33333334f, 0.33333334f, 0, 1);
                        addLine(0.5f, 0.5f, 1, 1);
                        addLine(0.5f, 0.5f, 1, 2);
                        return;
                    case 5:
                        addLine(0.33333334f, 0.33333334f, 0, 2);
                        addLine(0.5f, 0.5f, 1, 2);
                        addLine(0.5f, 0.5f, 1, 1);
                        return;
                    case 6:
                        // Variant 6 is the only type 0 layout whose first two arguments differ
                        // within each call (0.7 then 0.3, 0.3 then 0.5, 0.5 then 0.7); the other
                        // variants pass equal pairs.
                        addLine(0.7f, 0.3f, 0, 1);
                        addLine(0.3f, 0.5f, 0, 2);
                        addLine(0.5f, 0.7f, 2, 2);
                        return;
                    default:
                        return;
                }
            case 1:
                // Variants 0 and 1 share the single line call further down. Variant 2 adds a
                // cross, variant 3 cuts an area, and any other variant adds nothing.
                if (variant != 0 && variant != 1) {
                    if (variant == 2) {
                        addCross(0.56f, 0.44f, 0.56f, 0.44f, 0);
                        return;
                    } else if (variant != 3) {
                        return;
                    } else {
                        cutArea(0, 1, 2);
                        return;
                    }
                }
                // The last argument is variant + 1, so variant 0 passes 1 and variant 1 passes 2.
                addLine(0.56f, 0.44f, 0, variant + 1);
                return;
            case 2:
                // Type 2 has only variant 0, which issues six line calls.
                if (variant != 0) {
                    return;
                }
                addLine(0.33333334f, 0.33333334f, 0, 2);
                addLine(0.5f, 0.5f, 1, 2);
                addLine(0.5f, 0.5f, 0, 1);
                addLine(0.33f, 0.33f, 1, 1);
                addLine(0.5f, 0.5f, 3, 1);
                addLine(0.5f, 0.5f, 2, 1);
                return;
            case 3:
                // Variant 1 is handled inside this block and variant 0 falls through to the five
                // calls below; any other variant returns empty.
                if (variant != 0) {
                    if (variant == 1) {
                        addLine(0.33333334f, 0.33333334f, 0, 1);
                        addLine(0.5f, 0.5f, 1, 1);
                        addLine(0.3f, 0.3f, 0, 2);
                        addLine(0.5f, 0.5f, 2, 2);
                        addLine(0.7f, 0.7f, 4, 2);
                        return;
                    }
                    return;
                }
                addLine(0.33333334f, 0.33333334f, 0, 2);
                addLine(0.5f, 0.5f, 1, 2);
                addLine(0.7f, 0.7f, 0, 1);
                addLine(0.5f, 0.5f, 1, 1);
                addLine(0.3f, 0.3f, 2, 1);
                return;
            case 4:
                // Each type 4 variant pairs one 0.5/0.5 line with one 0.56/0.44 or 0.44/0.56 line,
                // changing only the last two arguments between variants.
                switch (variant) {
                    case 0:
                        addLine(0.5f, 0.5f, 0, 1);
                        addLine(0.56f, 0.44f, 0, 2);
                        return;
                    case 1:
                        addLine(0.5f, 0.5f, 0, 1);
                        addLine(0.56f, 0.44f, 1, 2);
                        return;
                    case 2:
                        addLine(0.5f, 0.5f, 0, 2);
                        addLine(0.56f, 0.44f, 0, 1);
                        return;
                    case 3:
                        addLine(0.5f, 0.5f, 0, 2);
                        addLine(0.56f, 0.44f, 1, 1);
                        return;
                    case 4:
                        addLine(0.44f, 0.56f, 0, 1);
                        addLine(0.56f, 0.44f, 0, 2);
                        return;
                    case 5:
                        addLine(0.56f, 0.44f, 0, 2);
                        addLine(0.44f, 0.56f, 1, 1);
                        return;
                    default:
                        return;
                }
            default:
                // Any other type behaves like type 1 with variant 0 or 1: it adds one line whose
                // last argument is variant + 1, and it has no cross or cut-area cases.
                if (variant != 0 && variant != 1) {
                    return;
                }
                addLine(0.56f, 0.44f, 0, variant + 1);
                return;
        }
    }

}
